/*
 * Plain holder for one category: an id, a display name and a picture URL, all kept as strings.
 */
package com.hihonor.android.thememanager.hitop.entity;

import com.google.gson.annotations.SerializedName;

public class CategoryBean {
    /**
     * Each annotation repeats the field name, which pins the JSON key so a Gson naming policy or a
     * field rename cannot change it.
     */
    @SerializedName("categoryId")
    private String categoryId;

    @SerializedName("categoryName")
    private String categoryName;

    @SerializedName("picUrl")
    private String picUrl;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
