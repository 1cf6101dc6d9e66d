package com.peldedor.guptrog;

import app.base.BaseModel;

public class CategoryItem extends BaseModel {

    private int id;
    private String name;

    /**
     * The parent id is not stored; getId returns the row's own id.
     */
    public CategoryItem(int parentId,int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
