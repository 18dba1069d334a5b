/*
 * Request body that extends GetResBaseBodyBean with three int fields, two of which receive preset
 * values when the object is constructed.
 */
package com.hihonor.android.thememanager.hitop.entity.res;

import com.google.gson.annotations.SerializedName;

/**
 * GetMagicBabyBodyBean.
 */
public class GetMagicBabyBodyBean extends GetResBaseBodyBean {
    @SerializedName("relationResLevel")
    private int relationResLevel;

    @SerializedName("relationResType")
    private int relationResType;

    @SerializedName("specialFeature")
    private int specialFeature;

    /**
     * Presets relationResLevel to 2 and relationResType to 1, so a body serialized without calling
     * the setters carries these values, while specialFeature stays 0. The setters override the
     * presets.
     */
    public GetMagicBabyBodyBean() {
        initDefaultValues();
    }

    private void initDefaultValues() {
        relationResLevel = 2;
        relationResType = 1;
    }

    public int getRelationResLevel() {
        return relationResLevel;
    }

    public int getRelationResType() {
        return relationResType;
    }

    public int getSpecialFeature() {
        return specialFeature;
    }

    public void setRelationResLevel(int relationResLevel) {
        this.relationResLevel = relationResLevel;
    }

    public void setRelationResType(int relationResType) {
        this.relationResType = relationResType;
    }

    public void setSpecialFeature(int specialFeature) {
        this.specialFeature = specialFeature;
    }
}
