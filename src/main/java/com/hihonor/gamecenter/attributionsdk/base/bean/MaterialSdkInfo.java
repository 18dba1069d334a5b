/*
 * Serializable bean describing one material item by title, integer type and URL, with plain
 * accessors and no defaults beyond the language's own.
 */
package com.hihonor.gamecenter.attributionsdk.base.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MaterialSdkInfo implements Serializable {
    private String materialTitle;
    /**
     * Primitive int, so an unset type reads 0 and cannot be told apart from a type of 0.
     */
    private int materialType;
    private String materialUrl;

    public String getMaterialTitle() {
        return this.materialTitle;
    }

    public int getMaterialType() {
        return this.materialType;
    }

    public String getMaterialUrl() {
        return this.materialUrl;
    }

    public void setMaterialTitle(String materialTitle) {
        this.materialTitle = materialTitle;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }
}
