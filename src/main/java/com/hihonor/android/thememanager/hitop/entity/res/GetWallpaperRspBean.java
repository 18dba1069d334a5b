/*
 * Wallpaper list response in which ResBaseRspBean's generic list is typed to StaticWallpaperBean.
 * Each resource entry is parsed as a static wallpaper that adds a delete flag, a tag and preview
 * files to the BaseResItemBean fields.
 */
package com.hihonor.android.thememanager.hitop.entity.res;

import com.google.gson.annotations.SerializedName;

/**
 * 壁纸列表返回
 */
public class GetWallpaperRspBean extends ResBaseRspBean<GetWallpaperRspBean.StaticWallpaperBean> {
    /**
     * 静态壁纸返回
     */
    public static class StaticWallpaperBean extends BaseResItemBean {
        /**
         * 自定义壁纸删除标志
         */
        @SerializedName("delCustFlag")
        private int delCustFlag;


        /**
         * 标签
         */
        @SerializedName("tag")
        private Object tag;

        /**
         * 预览图样
         */
        @SerializedName("previewFiles")
        private String previewFiles;

        public StaticWallpaperBean() {
            super();
        }

        /**
         * Builds a wallpaper item from a multi-resource item: the shared fields come through the
         * parent constructor, then tag and previewFiles are copied; delCustFlag is not copied and
         * stays 0.
         */
        public StaticWallpaperBean(GetMultiResourceRspBean.MultiResourceBean multiResourceBean) {
            super(multiResourceBean);
            this.tag = multiResourceBean.getTag();
            this.previewFiles = multiResourceBean.getPreviewFiles();
        }

        public int getDelCustFlag() {
            return delCustFlag;
        }

        public String getPreviewFiles() {
            return previewFiles;
        }

        /**
         * Declared as Object, so Gson keeps the JSON shape: a string stays a String, a number
         * becomes a Double, an object becomes a map and an array becomes a list, so callers must
         * check the type before casting.
         */
        public Object getTag() {
            return tag;
        }

        public void setDelCustFlag(int delCustFlag) {
            this.delCustFlag = delCustFlag;
        }

        public void setPreviewFiles(String previewFiles) {
            this.previewFiles = previewFiles;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }
    }

}
