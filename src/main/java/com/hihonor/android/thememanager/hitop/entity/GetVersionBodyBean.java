/*
 * Holds the fields of a version query sent to the server: device, system and engine details as
 * strings, two int flags, a signature string and a list of LocalResInfo entries. Each field
 * carries a Gson @SerializedName equal to its own name, so the JSON keys stay fixed even if a Java
 * field is renamed. The class and its nested type implement Serializable, so a filled instance can
 * also travel through Java serialization. There is no logic: callers fill it through the setters,
 * and whatever serializes it reads the fields as set, with unset strings and lists left null and
 * unset ints left 0.
 */
package com.hihonor.android.thememanager.hitop.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetVersionBodyBean implements Serializable {
    @SerializedName("aoFeatureExtra")
    private String aoFeatureExtra;
    @SerializedName("apiVersion")
    private String apiVersion;
    @SerializedName("apkVersion")
    private String apkVersion;
    /**
     * chargeFlag and specialFeature are primitive ints, so when unset they serialize as 0 rather
     * than being dropped, unlike the String and List fields, which Gson skips by default while
     * null.
     */
    @SerializedName("chargeFlag")
    private int chargeFlag;
    @SerializedName("country")
    private String country;
    @SerializedName("deviceType")
    private String deviceType;
    @SerializedName("engineVersion")
    private String engineVersion;
    @SerializedName("liveWPFeatureList")
    private String liveWPFeatureList;
    /**
     * The list is held by reference; neither the setter nor the getter copies it, so later changes
     * a caller makes to that list show up in this bean.
     */
    @SerializedName("localResList")
    private List<LocalResInfo> localResList;
    @SerializedName("screen")
    private String screen;
    @SerializedName("sign")
    private String sign;
    @SerializedName("specialFeature")
    private int specialFeature;
    @SerializedName("sysVer")
    private String sysVer;

    /**
     * One entry of localResList; its designerName, hitopId, resType, title and version fields also
     * appear in GetVersionRspBean.ResourceListBean, so entries of the two can be matched by
     * hitopId.
     */
    public static class LocalResInfo implements Serializable {
        @SerializedName("designerName")
        private String designerName;
        @SerializedName("hitopId")
        private String hitopId;
        /**
         * resType is an int here but a String in SlotBean, so code comparing the two needs a
         * conversion.
         */
        @SerializedName("resType")
        private int resType;
        @SerializedName("title")
        private String title;
        @SerializedName("version")
        private String version;

        public String getDesignerName() {
            return this.designerName;
        }

        public String getHitopId() {
            return this.hitopId;
        }

        public int getResType() {
            return this.resType;
        }

        public String getTitle() {
            return this.title;
        }

        public String getVersion() {
            return this.version;
        }

        public void setDesignerName(String designerName) {
            this.designerName = designerName;
        }

        public void setHitopId(String hitopId) {
            this.hitopId = hitopId;
        }

        public void setResType(int resType) {
            this.resType = resType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    public String getAoFeatureExtra() {
        return this.aoFeatureExtra;
    }

    public String getApiVersion() {
        return this.apiVersion;
    }

    public String getApkVersion() {
        return this.apkVersion;
    }

    public int getChargeFlag() {
        return this.chargeFlag;
    }

    public String getCountry() {
        return this.country;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getEngineVersion() {
        return this.engineVersion;
    }

    public String getLiveWPFeatureList() {
        return this.liveWPFeatureList;
    }

    public List<LocalResInfo> getLocalResList() {
        return this.localResList;
    }

    public String getScreen() {
        return this.screen;
    }

    public String getSign() {
        return this.sign;
    }

    public int getSpecialFeature() {
        return this.specialFeature;
    }

    public String getSysVer() {
        return this.sysVer;
    }

    public void setAoFeatureExtra(String aoFeatureExtra) {
        this.aoFeatureExtra = aoFeatureExtra;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setChargeFlag(int chargeFlag) {
        this.chargeFlag = chargeFlag;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEngineVersion(String engineVersion) {
        this.engineVersion = engineVersion;
    }

    public void setLiveWPFeatureList(String liveWPFeatureList) {
        this.liveWPFeatureList = liveWPFeatureList;
    }

    public void setLocalResList(List<LocalResInfo> localResList) {
        this.localResList = localResList;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSpecialFeature(int specialFeature) {
        this.specialFeature = specialFeature;
    }

    public void setSysVer(String sysVer) {
        this.sysVer = sysVer;
    }
}
