/*
 * Holds one content row as a list model: its id, text, display name and integer fav value, read
 * through getters; the id-only constructor leaves the others null or zero.
 */
package com.peldedor.guptrog;

import app.base.BaseModel;

public class ArticleItem extends BaseModel {

    private String text;
    private String name;
    private int fav;
    private int id;

    public ArticleItem(int id) {
        this.id = id;
    }

    public ArticleItem(int id,String text,String name,int fav) {
        this.id = id;
        this.text = text;
        this.name = name;
        this.fav = fav;
    }

    public String getText() {
        return text;
    }

    public int getFav() {
        return fav;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

}
