/*
 * Response type whose items are StaticMagicBabyBean, an extension of BaseResItemBean with eleven
 * string fields bound to JSON keys. Gson can fill all of them through the empty constructor. The
 * MultiResourceBean constructor copies only the shared base fields and previewFiles, so the theme
 * and relation fields stay null until they are set.
 */
package com.hihonor.android.thememanager.hitop.entity.res;

import com.google.gson.annotations.SerializedName;

/**
 * GetMagicBabyRspBean.
 */
public class GetMagicBabyRspBean extends ResBaseRspBean<GetMagicBabyRspBean.StaticMagicBabyBean> {
    public static class StaticMagicBabyBean extends BaseResItemBean {
        @SerializedName("previewFiles")
        private String previewFiles;

        @SerializedName("themeHitopId")
        private String themeHitopId;

        @SerializedName("themeTitle")
        private String themeTitle;

        /**
         * relationResLevel and relationResType are Strings here, while GetMagicBabyBodyBean holds
         * int fields with the same names. Gson reads a JSON number into a String field as its
         * text; for example, 2 becomes "2".
         */
        @SerializedName("relationResLevel")
        private String relationResLevel;

        @SerializedName("relationVersionId")
        private String relationVersionId;

        @SerializedName("sourceOfIP")
        private String sourceOfIP;

        @SerializedName("homeDeepLink")
        private String homeDeepLink;

        @SerializedName("relationResType")
        private String relationResType;

        @SerializedName("themeFileUrl")
        private String themeFileUrl;

        /**
         * originalPrice is a third price string alongside the inherited price and actualPrice;
         * none of the three is parsed here.
         */
        @SerializedName("originalPrice")
        private String originalPrice;

        @SerializedName("relationRoleId")
        private String relationRoleId;

        public StaticMagicBabyBean() {
        }

        /**
         * Only previewFiles is copied beyond the base fields. A caller that needs themeHitopId,
         * themeFileUrl or the relation fields on a bean built this way must set them itself.
         */
        public StaticMagicBabyBean(GetMultiResourceRspBean.MultiResourceBean result) {
            super(result);
            this.previewFiles = result.getPreviewFiles();
        }

        /**
         * Getters return the stored strings unchanged, including null.
         */
        public String getHomeDeepLink() {
            return homeDeepLink;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getPreviewFiles() {
            return previewFiles;
        }

        public String getRelationResLevel() {
            return relationResLevel;
        }

        public String getRelationResType() {
            return relationResType;
        }

        public String getRelationRoleId() {
            return relationRoleId;
        }

        public String getRelationVersionId() {
            return relationVersionId;
        }

        public String getSourceOfIP() {
            return sourceOfIP;
        }

        public String getThemeFileUrl() {
            return themeFileUrl;
        }

        public String getThemeHitopId() {
            return themeHitopId;
        }

        public String getThemeTitle() {
            return themeTitle;
        }

        public void setHomeDeepLink(String homeDeepLink) {
            this.homeDeepLink = homeDeepLink;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setPreviewFiles(String previewFiles) {
            this.previewFiles = previewFiles;
        }

        public void setRelationResLevel(String relationResLevel) {
            this.relationResLevel = relationResLevel;
        }

        public void setRelationResType(String relationResType) {
            this.relationResType = relationResType;
        }

        public void setRelationRoleId(String relationRoleId) {
            this.relationRoleId = relationRoleId;
        }

        public void setRelationVersionId(String relationVersionId) {
            this.relationVersionId = relationVersionId;
        }

        public void setSourceOfIP(String sourceOfIP) {
            this.sourceOfIP = sourceOfIP;
        }

        public void setThemeFileUrl(String themeFileUrl) {
            this.themeFileUrl = themeFileUrl;
        }

        public void setThemeHitopId(String themeHitopId) {
            this.themeHitopId = themeHitopId;
        }

        public void setThemeTitle(String themeTitle) {
            this.themeTitle = themeTitle;
        }
    }
}
