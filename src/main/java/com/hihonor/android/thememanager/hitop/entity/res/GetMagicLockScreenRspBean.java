/*
 * Response type for magic lock screen items. Unlike the other item beans in this package,
 * MagicLockScreenBean does not extend BaseResItemBean. It redeclares many of the same JSON keys
 * itself, adds relationId and a category list, and has no MultiResourceBean constructor, so
 * instances come from Gson or from the implicit empty constructor plus setters. The category list
 * may hold nested CategoryBean entries, each with an id, a name and a picture URL.
 */
package com.hihonor.android.thememanager.hitop.entity.res;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * GetMagicLockScreenRspBean.
 */
public class GetMagicLockScreenRspBean extends ResBaseRspBean<GetMagicLockScreenRspBean.MagicLockScreenBean> {
    /**
     * As a separate Serializable class, it cannot be passed where a BaseResItemBean is expected.
     * Keys that BaseResItemBean binds but this class does not, such as tagList, status or
     * productId, are skipped by Gson when parsing this type.
     */
    public static class MagicLockScreenBean implements Serializable {
        @SerializedName("title")
        private String title;

        @SerializedName("resType")
        private int resType;

        @SerializedName("resId")
        private String resId;

        /**
         * relationId belongs to this bean only; BaseResItemBean has no field for it.
         */
        @SerializedName("relationId")
        private String relationId;

        @SerializedName("price")
        private String price;

        @SerializedName("actualPrice")
        private String actualPrice;

        @SerializedName("downloadCount")
        private int downloadCount;

        @SerializedName("designerName")
        private String designerName;

        @SerializedName("designerId")
        private String designerId;

        @SerializedName("briefInfo")
        private String briefInfo;

        @SerializedName("version")
        private String version;

        @SerializedName("createTime")
        private String createTime;

        @SerializedName("lastUpdateTime")
        private String lastUpdateTime;

        @SerializedName("size")
        private int size;

        @SerializedName("fileUrl")
        private String fileUrl;

        /**
         * previewFilesUrl is a String[] here, not a List as in BaseResItemBean. Gson fills it from
         * a JSON array, and a missing key leaves it null rather than an empty array.
         */
        @SerializedName("previewFilesUrl")
        private String[] previewFilesUrl;

        @SerializedName("hash")
        private String hash;

        @SerializedName("hashAlgorithm")
        private String hashAlgorithm;

        @SerializedName("vipOnly")
        private int vipOnly;

        @SerializedName("hitopId")
        private String hitopId;

        /**
         * Gson builds one CategoryBean for each element of the JSON category array; an absent key
         * leaves the list null.
         */
        @SerializedName("category")
        private List<CategoryBean> category;

        /**
         * The accessors below read and write the fields directly. Ints such as downloadCount, size
         * and vipOnly stay 0 when the JSON omits them.
         */
        public String getActualPrice() {
            return actualPrice;
        }

        public String getBriefInfo() {
            return briefInfo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDesignerId() {
            return designerId;
        }

        public String getDesignerName() {
            return designerName;
        }

        public int getDownloadCount() {
            return downloadCount;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getHash() {
            return hash;
        }

        public String getHashAlgorithm() {
            return hashAlgorithm;
        }

        public String getHitopId() {
            return hitopId;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        /**
         * Returns the bean's own array rather than a copy, so writes into the returned array
         * change this bean.
         */
        public String[] getPreviewFilesUrl() {
            return previewFilesUrl;
        }

        public String getPrice() {
            return price;
        }

        public String getRelationId() {
            return relationId;
        }

        public String getResId() {
            return resId;
        }

        public int getResType() {
            return resType;
        }

        public int getSize() {
            return size;
        }

        public String getTitle() {
            return title;
        }

        public String getVersion() {
            return version;
        }

        public int getVipOnly() {
            return vipOnly;
        }

        public void setActualPrice(String actualPrice) {
            this.actualPrice = actualPrice;
        }

        public void setBriefInfo(String briefInfo) {
            this.briefInfo = briefInfo;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDesignerId(String designerId) {
            this.designerId = designerId;
        }

        public void setDesignerName(String designerName) {
            this.designerName = designerName;
        }

        public void setDownloadCount(int downloadCount) {
            this.downloadCount = downloadCount;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }

        public void setHashAlgorithm(String hashAlgorithm) {
            this.hashAlgorithm = hashAlgorithm;
        }

        public void setHitopId(String hitopId) {
            this.hitopId = hitopId;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        /**
         * Stores the given array reference as it is, so later changes to the caller's array show
         * up in this bean.
         */
        public void setPreviewFilesUrl(String[] previewFilesUrl) {
            this.previewFilesUrl = previewFilesUrl;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setRelationId(String relationId) {
            this.relationId = relationId;
        }

        public void setResId(String resId) {
            this.resId = resId;
        }

        public void setResType(int resType) {
            this.resType = resType;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setVipOnly(int vipOnly) {
            this.vipOnly = vipOnly;
        }

        /**
         * Entry type for the category list, with three string fields bound by Gson and plain
         * accessors with no checks. It is Serializable so that the enclosing bean can be
         * serialized as a whole.
         */
        public static class CategoryBean implements Serializable {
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
    }
}
