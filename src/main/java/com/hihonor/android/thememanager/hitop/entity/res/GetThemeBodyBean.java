/*
 * Extends the base resource request with a sort string under the key hnThemeSort and an integer
 * under specialFeature, both written by Gson with the inherited fields.
 */
package com.hihonor.android.thememanager.hitop.entity.res;

import com.google.gson.annotations.SerializedName;

public class GetThemeBodyBean extends GetResBaseBodyBean {
    @SerializedName("hnThemeSort")
    private String hnThemeSort;

    @SerializedName("specialFeature")
    private int specialFeature;

    public String getHnThemeSort() {
        return hnThemeSort;
    }

    public int getSpecialFeature() {
        return specialFeature;
    }

    public void setHnThemeSort(String hnThemeSort) {
        this.hnThemeSort = hnThemeSort;
    }

    public void setSpecialFeature(int specialFeature) {
        this.specialFeature = specialFeature;
    }
}
