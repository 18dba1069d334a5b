/*
 * Maps the server's reply to the version query: a result code and text, a URL string, and a list
 * of ResourceListBean entries describing resources on the server side. Gson fills the fields by
 * the keys in @SerializedName, which match the field names, so renaming a Java field does not
 * change which JSON key it reads. Keys missing from the reply leave strings and the list null and
 * ints 0, so callers need a null check on resourceList before iterating. Both types implement
 * Serializable, so a parsed reply can be passed on through Java serialization as it is.
 */
package com.hihonor.android.thememanager.hitop.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetVersionRspBean implements Serializable {
    @SerializedName("resourceList")
    private List<ResourceListBean> resourceList;
    /**
     * resultCode is kept as text, so comparisons with it must use equals rather than ==.
     */
    @SerializedName("resultCode")
    private String resultCode;
    @SerializedName("resultInfo")
    private String resultInfo;
    /**
     * urlAndParams arrives as one string; this bean does not split it, so any parsing of the URL
     * and its parameters happens in the code that reads it.
     */
    @SerializedName("urlAndParams")
    private String urlAndParams;

    /**
     * One resource in the reply; it repeats the designerName, hitopId, resType, title and version
     * fields of GetVersionBodyBean.LocalResInfo and adds further details such as timestamps, price
     * level, preview files and a hash algorithm name.
     */
    public static class ResourceListBean implements Serializable {
        @SerializedName("chargeFlag")
        private int chargeFlag;
        /**
         * createTime and lastUpdateTime are kept as raw strings; no date parsing happens here, so
         * their format is whatever the server sent.
         */
        @SerializedName("createTime")
        private String createTime;
        @SerializedName("designerId")
        private String designerId;
        @SerializedName("designerName")
        private String designerName;
        /**
         * hashAlgorithm holds only the algorithm's name as text; the bean carries no hash value of
         * its own.
         */
        @SerializedName("hashAlgorithm")
        private String hashAlgorithm;
        @SerializedName("hitopId")
        private String hitopId;
        @SerializedName("lastUpdateTime")
        private String lastUpdateTime;
        /**
         * previewFiles is a single string, not a list, so splitting it into separate files is left
         * to its readers.
         */
        @SerializedName("previewFiles")
        private String previewFiles;
        /**
         * priceLevelId and chargeFlag are ints, so a reply that omits them reads as 0, which
         * cannot be told apart from an explicit 0.
         */
        @SerializedName("priceLevelId")
        private int priceLevelId;
        @SerializedName("resId")
        private String resId;
        @SerializedName("resType")
        private int resType;
        @SerializedName("screen")
        private String screen;
        @SerializedName("title")
        private String title;
        @SerializedName("version")
        private String version;

        public int getChargeFlag() {
            return this.chargeFlag;
        }

        public String getCreateTime() {
            return this.createTime;
        }

        public String getDesignerId() {
            return this.designerId;
        }

        public String getDesignerName() {
            return this.designerName;
        }

        public String getHashAlgorithm() {
            return this.hashAlgorithm;
        }

        public String getHitopId() {
            return this.hitopId;
        }

        public String getLastUpdateTime() {
            return this.lastUpdateTime;
        }

        public String getPreviewFiles() {
            return this.previewFiles;
        }

        public int getPriceLevelId() {
            return this.priceLevelId;
        }

        public String getResId() {
            return this.resId;
        }

        public int getResType() {
            return this.resType;
        }

        public String getScreen() {
            return this.screen;
        }

        public String getTitle() {
            return this.title;
        }

        public String getVersion() {
            return this.version;
        }

        public void setChargeFlag(int chargeFlag) {
            this.chargeFlag = chargeFlag;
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

        public void setHashAlgorithm(String hashAlgorithm) {
            this.hashAlgorithm = hashAlgorithm;
        }

        public void setHitopId(String hitopId) {
            this.hitopId = hitopId;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public void setPreviewFiles(String previewFiles) {
            this.previewFiles = previewFiles;
        }

        public void setPriceLevelId(int priceLevelId) {
            this.priceLevelId = priceLevelId;
        }

        public void setResId(String resId) {
            this.resId = resId;
        }

        public void setResType(int resType) {
            this.resType = resType;
        }

        public void setScreen(String screen) {
            this.screen = screen;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    public List<ResourceListBean> getResourceList() {
        return this.resourceList;
    }

    public String getResultCode() {
        return this.resultCode;
    }

    public String getResultInfo() {
        return this.resultInfo;
    }

    public String getUrlAndParams() {
        return this.urlAndParams;
    }

    public void setResourceList(List<ResourceListBean> resourceList) {
        this.resourceList = resourceList;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }

    public void setUrlAndParams(String urlAndParams) {
        this.urlAndParams = urlAndParams;
    }
}
