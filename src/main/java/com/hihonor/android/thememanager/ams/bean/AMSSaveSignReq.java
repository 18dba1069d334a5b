/*
 * Request body for recording agreement decisions. It holds the user id, sign id, a sign string, a
 * nested DeviceInfo and a list of SignInfoBean entries. Each entry states whether the user agreed
 * to one agreement for a branch, country and language. Gson writes each field under its
 * @SerializedName key. The class only holds values and computes none of them.
 */
package com.hihonor.android.thememanager.ams.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AMSSaveSignReq implements Serializable {
    /**
     * Sent as a nested JSON object.
     */
    @SerializedName("deviceInfo")
    private DeviceInfo deviceInfo;
    @SerializedName("sign")
    private String sign;
    @SerializedName("signId")
    private String signId;
    /**
     * Sent as a JSON array under "signInfo", one element per agreement decision.
     */
    @SerializedName("signInfo")
    private List<SignInfoBean> signInfo;
    @SerializedName("userId")
    private String userId;

    /**
     * One decision. The content tag and grey keyword list travel with it, and the keyword list is
     * sent as a JSON array of strings.
     */
    public static class SignInfoBean implements Serializable {
        @SerializedName("agrType")
        private int agrType;
        /**
         * A primitive boolean, so an entry whose agree is never set is sent as false, not left
         * out.
         */
        @SerializedName("agree")
        private boolean agree;
        @SerializedName("branchId")
        private int branchId;
        @SerializedName("contentTag")
        private String contentTag;
        @SerializedName("country")
        private String country;
        @SerializedName("greyKeyWordList")
        private List<String> greyKeyWordList;
        @SerializedName("language")
        private String language;

        public int getAgrType() {
            return this.agrType;
        }

        public int getBranchId() {
            return this.branchId;
        }

        public String getContentTag() {
            return this.contentTag;
        }

        public String getCountry() {
            return this.country;
        }

        public List<String> getGreyKeyWordList() {
            return this.greyKeyWordList;
        }

        public String getLanguage() {
            return this.language;
        }

        public boolean isAgree() {
            return this.agree;
        }

        public void setAgrType(int agrType) {
            this.agrType = agrType;
        }

        public void setAgree(boolean agree) {
            this.agree = agree;
        }

        public void setBranchId(int branchId) {
            this.branchId = branchId;
        }

        public void setContentTag(String contentTag) {
            this.contentTag = contentTag;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setGreyKeyWordList(List<String> greyKeyWordList) {
            this.greyKeyWordList = greyKeyWordList;
        }

        public void setLanguage(String language) {
            this.language = language;
        }
    }

    public DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public String getSign() {
        return this.sign;
    }

    public String getSignId() {
        return this.signId;
    }

    public List<SignInfoBean> getSignInfo() {
        return this.signInfo;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public void setSignInfo(List<SignInfoBean> signInfo) {
        this.signInfo = signInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
