package com.hihonor.android.support.bean;

import java.io.Serializable;

/**
 * One product category of the help home page: its code (the key of its problem list), its name
 * and its icon URL.
 */
public class CategoryBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String productCategoryCode;

    private String productCategoryName;

    private String icon;

    public String getProductCategoryCode() {
        return productCategoryCode;
    }

    public void setProductCategoryCode(String productCategoryCode) {
        this.productCategoryCode = productCategoryCode;
    }

    public String getProductCategoryName() {
        return productCategoryName;
    }

    public void setProductCategoryName(String productCategoryName) {
        this.productCategoryName = productCategoryName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
