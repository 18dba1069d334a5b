/*
 * Describes the response of a multi-resource query by binding ResBaseRspBean's item type to the
 * nested MultiResourceBean. Each MultiResourceBean extends BaseResItemBean with live-engine, AOD,
 * widget-card, tag, preview, language, firmware, sound, engine, trial, browse and availability
 * values that Gson fills from the listed JSON keys. Its copy constructor builds a new item from an
 * existing one, taking the values field by field through the getters.
 */
package com.hihonor.android.thememanager.hitop.entity.res;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMultiResourceRspBean extends ResBaseRspBean<GetMultiResourceRspBean.MultiResourceBean> {
    /**
     * Fields absent from the JSON keep their Java defaults: null for the strings and the list, and
     * 0 for sound.
     */
    public static class MultiResourceBean extends BaseResItemBean {
        @SerializedName("liveEngineName")
        private String liveEngineName;

        @SerializedName("liveEngineMinVer")
        private String liveEngineMinVer;

        @SerializedName("liveEnginePackageName")
        private String liveEnginePackageName;

        @SerializedName("aodType")
        private String aodType;

        /**
         * The element type is the nested WidgetCardBean of GetThemeRspBean.
         */
        @SerializedName("widgetCardList")
        private List<GetThemeRspBean.WidgetCardBean> widgetCardList;

        @SerializedName("tag")
        private String tag;

        @SerializedName("previewFiles")
        private String previewFiles;

        @SerializedName("supportedLanguage")
        private String supportedLanguage;

        /**
         * The JSON key firmwareVer is read and written through getFirmwareVersion and
         * setFirmwareVersion, not a getter named after the field.
         */
        @SerializedName("firmwareVer")
        private String firmwareVer;

        @SerializedName("sound")
        private int sound;

        @SerializedName("engineId")
        private String engineId;

        @SerializedName("engineUrl")
        private String engineUrl;

        @SerializedName("trialTime")
        private String trialTime;

        @SerializedName("browseTime")
        private String browseTime;

        /**
         * Holds the raw string from the isAvailable key, not a boolean; its accessors are
         * getIsVailable and setIsVailable.
         */
        @SerializedName("isAvailable")
        private String isAvailable;

        public MultiResourceBean() {
        }

        /**
         * Hands inherited fields to the BaseResItemBean copy constructor, then copies each field
         * here through its getter. The copy is shallow: widgetCardList ends up as the same List
         * instance as in another, so changing that list through one item shows in the other. A
         * null argument fails with NullPointerException no later than the first getter call.
         */
        public MultiResourceBean(MultiResourceBean another) {
            super(another);
            liveEngineName = another.getLiveEngineName();
            liveEngineMinVer = another.getLiveEngineMinVer();
            liveEnginePackageName = another.getLiveEnginePackageName();
            aodType = another.getAodType();
            widgetCardList = another.getWidgetCardList();
            tag = another.getTag();
            previewFiles = another.getPreviewFiles();
            supportedLanguage = another.getSupportedLanguage();
            firmwareVer = another.getFirmwareVersion();
            sound = another.getSound();
            engineId = another.getEngineId();
            engineUrl = another.getEngineUrl();
            trialTime = another.getTrialTime();
            browseTime = another.getBrowseTime();
            isAvailable = another.getIsVailable();
        }

        public String getAodType() {
            return aodType;
        }

        public String getBrowseTime() {
            return browseTime;
        }

        public String getEngineId() {
            return engineId;
        }

        public String getEngineUrl() {
            return engineUrl;
        }

        public String getFirmwareVersion() {
            return firmwareVer;
        }

        public String getIsVailable() {
            return isAvailable;
        }

        public String getLiveEngineMinVer() {
            return liveEngineMinVer;
        }

        public String getLiveEngineName() {
            return liveEngineName;
        }

        public String getLiveEnginePackageName() {
            return liveEnginePackageName;
        }

        public String getPreviewFiles() {
            return previewFiles;
        }

        public int getSound() {
            return sound;
        }

        public String getSupportedLanguage() {
            return supportedLanguage;
        }

        public String getTag() {
            return tag;
        }

        public String getTrialTime() {
            return trialTime;
        }

        /**
         * Returns the stored list itself, so a caller that modifies it changes this item's data.
         */
        public List<GetThemeRspBean.WidgetCardBean> getWidgetCardList() {
            return widgetCardList;
        }

        public void setAodType(String aodType) {
            this.aodType = aodType;
        }

        public void setBrowseTime(String browseTime) {
            this.browseTime = browseTime;
        }

        public void setEngineId(String engineId) {
            this.engineId = engineId;
        }

        public void setEngineUrl(String engineUrl) {
            this.engineUrl = engineUrl;
        }

        public void setFirmwareVersion(String firmwareVer) {
            this.firmwareVer = firmwareVer;
        }

        public void setIsVailable(String isAvailable) {
            this.isAvailable = isAvailable;
        }

        public void setLiveEngineMinVer(String liveEngineMinVer) {
            this.liveEngineMinVer = liveEngineMinVer;
        }

        public void setLiveEngineName(String liveEngineName) {
            this.liveEngineName = liveEngineName;
        }

        public void setLiveEnginePackageName(String liveEnginePackageName) {
            this.liveEnginePackageName = liveEnginePackageName;
        }

        public void setPreviewFiles(String previewFiles) {
            this.previewFiles = previewFiles;
        }

        public void setSound(int sound) {
            this.sound = sound;
        }

        public void setSupportedLanguage(String supportedLanguage) {
            this.supportedLanguage = supportedLanguage;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTrialTime(String trialTime) {
            this.trialTime = trialTime;
        }

        /**
         * Stores the given reference without copying; null is accepted and later read back as
         * null.
         */
        public void setWidgetCardList(List<GetThemeRspBean.WidgetCardBean> widgetCardList) {
            this.widgetCardList = widgetCardList;
        }
    }
}
