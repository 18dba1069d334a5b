/*
 * Request body for a wallpaper list query; it adds custom wallpaper preview, sort and delete-flag
 * parameters to the shared query fields in GetResBaseBodyBean, and Gson uses the hn-prefixed keys
 * for both reading and writing.
 */
package com.hihonor.android.thememanager.hitop.entity.res;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetWallpaperBodyBean extends GetResBaseBodyBean {
    /**
     * 自定义壁纸展示预览图
     */
    @SerializedName("hnShowCustWallpaperPreview")
    private List<String> hnShowCustWallpaperPreview;

    /**
     * 排序规则
     */
    @SerializedName("hnWallpaperSort")
    private String hnWallpaperSort;

    /**
     * 自定义壁纸删除标志
     */
    @SerializedName("hnDelCustWallpaperFlag")
    private int hnDelCustWallpaperFlag;

    /**
     * Reads 0 unless it is set, because the field is a primitive int with no other initializer.
     */
    public int getHnDelCustWallpaperFlag() {
        return hnDelCustWallpaperFlag;
    }

    /**
     * Null unless it is set; by default Gson leaves a null field out of the JSON it writes.
     */
    public List<String> getHnShowCustWallpaperPreview() {
        return hnShowCustWallpaperPreview;
    }

    public String getHnWallpaperSort() {
        return hnWallpaperSort;
    }

    public void setHnDelCustWallpaperFlag(int hnDelCustWallpaperFlag) {
        this.hnDelCustWallpaperFlag = hnDelCustWallpaperFlag;
    }

    public void setHnShowCustWallpaperPreview(List<String> hnShowCustWallpaperPreview) {
        this.hnShowCustWallpaperPreview = hnShowCustWallpaperPreview;
    }

    public void setHnWallpaperSort(String hnWallpaperSort) {
        this.hnWallpaperSort = hnWallpaperSort;
    }
}
