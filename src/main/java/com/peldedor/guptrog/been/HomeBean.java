/*
 * Holds one article as text fields plus read and favourite flags. Each field sits behind a plain
 * getter and setter that neither checks nor converts the value. The model id that
 * ArticlePagerAdapter sets through setModelId comes from BaseModel, not from this class.
 */
package com.peldedor.guptrog.been;

import app.base.BaseModel;

/**
 * One article of the latest-content list, as the content server sends it and article_list stores
 * it.
 */
public class HomeBean extends BaseModel {

    /**
     * Kept as a string. DatabaseHelper keeps one stored row per value of this field.
     */
    private String id;
    private String title;
    private String description;
    private String image;
    private String productsId;
    private String companyId;
    private String categoryId;
    /**
     * The field keeps its snake-case name, while its accessors are getUpdatedAt and setUpdatedAt.
     */
    private String updated_at;
    /**
     * Both flags start false on a new bean until their setters are called.
     */
    private boolean isRead;
    private boolean isFav;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getProductsId() {
        return productsId;
    }

    public void setProductsId(String productsId) {
        this.productsId = productsId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getUpdatedAt() {
        return updated_at;
    }

    public void setUpdatedAt(String updated_at) {
        this.updated_at = updated_at;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public boolean isFav() {
        return isFav;
    }

    public void setFav(boolean fav) {
        isFav = fav;
    }
}
