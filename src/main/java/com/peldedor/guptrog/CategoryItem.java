package com.peldedor.guptrog;

import app.base.BaseModel;

public class CategoryItem extends BaseModel {

    private int id;
    private String name;

    /**
     * The first argument is not stored; getId returns id1.
     */
    public CategoryItem(int id,int id1, String name) {
        this.id = id1;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
