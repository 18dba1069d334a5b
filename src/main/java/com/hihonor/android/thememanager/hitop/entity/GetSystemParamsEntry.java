/*
 * Serializable Gson request body that asks for system parameters. It holds a sign, device type,
 * app version and country, plus a list of KeyParamListBean entries, each naming one parameter by
 * key prefix and key. KeyParamListBean is Serializable too, because Java serialization of this
 * object walks into the list elements and throws NotSerializableException on any element that is
 * not serializable.
 */
package com.hihonor.android.thememanager.hitop.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetSystemParamsEntry implements Serializable {

    @SerializedName("sign")
    private String sign;

    @SerializedName("deviceType")
    private String deviceType;

    @SerializedName("apkVersion")
    private String apkVersion;

    @SerializedName("country")
    private String country;

    /**
     * Null until set, and with default Gson settings a null list is left out of the JSON rather
     * than sent as an empty array.
     */
    @SerializedName("keyParamList")
    private List<KeyParamListBean> keyParamList;

    public String getApkVersion() {
        return apkVersion;
    }

    public String getCountry() {
        return country;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public List<KeyParamListBean> getKeyParamList() {
        return keyParamList;
    }

    public String getSign() {
        return sign;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setKeyParamList(List<KeyParamListBean> keyParamList) {
        this.keyParamList = keyParamList;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * One requested parameter; the same keyPrefix and key names appear in
     * GetSystemParamRspBean.SystemParam.
     */
    public static class KeyParamListBean implements Serializable {

        @SerializedName("keyPrefix")
        private String keyPrefix;

        @SerializedName("key")
        private String key;

        public String getKey() {
            return key;
        }

        public String getKeyPrefix() {
            return keyPrefix;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setKeyPrefix(String keyPrefix) {
            this.keyPrefix = keyPrefix;
        }
    }
}
