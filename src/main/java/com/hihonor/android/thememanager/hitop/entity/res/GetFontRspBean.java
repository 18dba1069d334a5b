/*
 * Response type for font resources, with ResBaseRspBean parameterised by FontBean. FontBean
 * extends BaseResItemBean with four string fields. It can be filled by Gson from JSON or built
 * from a MultiResourceBean; in the second case the base constructor copies the shared fields
 * before the font fields are set.
 */
package com.hihonor.android.thememanager.hitop.entity.res;

import com.google.gson.annotations.SerializedName;

/**
 * GetFontRspBean.
 */
public class GetFontRspBean extends ResBaseRspBean<GetFontRspBean.FontBean> {
    public static class FontBean extends BaseResItemBean {
        @SerializedName("previewFiles")
        private String previewFiles;

        @SerializedName("supportedLanguage")
        private String supportedLanguage;

        /**
         * Bound to the JSON key firmwareVer, while the accessors and the MultiResourceBean getter
         * use the longer name firmwareVersion.
         */
        @SerializedName("firmwareVer")
        private String firmwareVer;

        @SerializedName("tag")
        private String tag;

        public FontBean() {
        }

        /**
         * super(result) must run first and copies the shared fields. The four font fields are then
         * read from the same bean.
         */
        public FontBean(GetMultiResourceRspBean.MultiResourceBean result) {
            super(result);
            this.tag = result.getTag();
            this.previewFiles = result.getPreviewFiles();
            this.supportedLanguage = result.getSupportedLanguage();
            this.firmwareVer = result.getFirmwareVersion();
        }

        public String getFirmwareVersion() {
            return firmwareVer;
        }

        public String getPreviewFiles() {
            return previewFiles;
        }

        public String getSupportedLanguage() {
            return supportedLanguage;
        }

        public String getTag() {
            return tag;
        }

        public void setFirmwareVersion(String firmwareVer) {
            this.firmwareVer = firmwareVer;
        }

        public void setPreviewFiles(String previewFiles) {
            this.previewFiles = previewFiles;
        }

        public void setSupportedLanguage(String supportedLanguage) {
            this.supportedLanguage = supportedLanguage;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
