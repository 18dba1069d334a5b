/*
 * Request body for revoking signed agreements. It identifies the caller by user id, sign id, udid,
 * aaid and a nested DeviceInfo. It then lists the agreements to revoke as RevokeInfoBean entries,
 * together with a sign string. Gson writes every field under its @SerializedName key. Unset fields
 * stay null, and Gson by default omits nulls from the output.
 */
package com.hihonor.android.thememanager.ams.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AMSRemoveSignReq implements Serializable {
    @SerializedName("aaid")
    private String aaid;
    /**
     * Serialized as a nested JSON object. DeviceInfo.buildDefaultDeviceInfo is one way to fill it.
     */
    @SerializedName("deviceInfo")
    private DeviceInfo deviceInfo;
    /**
     * Sent as a JSON array under "revokeInfo", one element per agreement to revoke.
     */
    @SerializedName("revokeInfo")
    private List<RevokeInfoBean> revokeInfo;
    @SerializedName("sign")
    private String sign;
    @SerializedName("signId")
    private String signId;
    @SerializedName("udid")
    private String udid;
    @SerializedName("userId")
    private String userId;

    /**
     * Names one agreement by type, content tag, country and language. It has no branch or version
     * field, unlike the entries in the save and query requests.
     */
    public static class RevokeInfoBean implements Serializable {
        @SerializedName("agrType")
        private int agrType;
        @SerializedName("contentTag")
        private String contentTag;
        @SerializedName("country")
        private String country;
        @SerializedName("language")
        private String language;

        public int getAgrType() {
            return this.agrType;
        }

        public String getContentTag() {
            return this.contentTag;
        }

        public String getCountry() {
            return this.country;
        }

        public String getLanguage() {
            return this.language;
        }

        public void setAgrType(int agrType) {
            this.agrType = agrType;
        }

        public void setContentTag(String contentTag) {
            this.contentTag = contentTag;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setLanguage(String language) {
            this.language = language;
        }
    }

    public String getAaid() {
        return this.aaid;
    }

    public DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public List<RevokeInfoBean> getRevokeInfo() {
        return this.revokeInfo;
    }

    public String getSign() {
        return this.sign;
    }

    public String getSignId() {
        return this.signId;
    }

    public String getUdid() {
        return this.udid;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setRevokeInfo(List<RevokeInfoBean> revokeInfo) {
        this.revokeInfo = revokeInfo;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
