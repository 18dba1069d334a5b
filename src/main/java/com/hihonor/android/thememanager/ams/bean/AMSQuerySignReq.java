/*
 * Request body for a sign-status query. It carries user and sign ids, a sign string, a list of
 * agreement descriptors and an obtainVersion flag. Gson writes each field under its
 * @SerializedName key. The flag is stored as text, and a boolean overload converts to and from
 * that text.
 */
package com.hihonor.android.thememanager.ams.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AMSQuerySignReq implements Serializable {
    @SerializedName("agrInfo")
    private List<QueryAgrInfoBean> agrInfo;
    /**
     * Kept as a String, so the JSON carries it as text. For example, setObtainVersion(true)
     * produces "true".
     */
    @SerializedName("obtainVersion")
    private String obtainVersion;
    @SerializedName("sign")
    private String sign;
    @SerializedName("signId")
    private String signId;
    @SerializedName("userId")
    private String userId;

    /**
     * One agreement to query, identified by type, branch, country and device model. The grey
     * keyword list is sent as a JSON array of strings.
     */
    public static class QueryAgrInfoBean implements Serializable {
        @SerializedName("agrType")
        private int agrType;
        @SerializedName("branchId")
        private int branchId;
        @SerializedName("country")
        private String country;
        @SerializedName("deviceModel")
        private String deviceModel;
        @SerializedName("greyKeyWordList")
        private List<String> greyKeyWordList;

        public int getAgrType() {
            return this.agrType;
        }

        public int getBranchId() {
            return this.branchId;
        }

        public String getCountry() {
            return this.country;
        }

        public String getDeviceModel() {
            return this.deviceModel;
        }

        public List<String> getGreyKeyWordList() {
            return this.greyKeyWordList;
        }

        public void setAgrType(int agrType) {
            this.agrType = agrType;
        }

        public void setBranchId(int branchId) {
            this.branchId = branchId;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }

        public void setGreyKeyWordList(List<String> greyKeyWordList) {
            this.greyKeyWordList = greyKeyWordList;
        }
    }

    /**
     * Stores String.valueOf(obtainVersion), which is "true" or "false".
     */
    public void setObtainVersion(boolean obtainVersion) {
        this.obtainVersion = String.valueOf(obtainVersion);
    }

    public List<QueryAgrInfoBean> getAgrInfo() {
        return this.agrInfo;
    }

    public String getObtainVersion() {
        return this.obtainVersion;
    }

    public String getSign() {
        return this.sign;
    }

    public String getSignId() {
        return this.signId;
    }

    public String getUserId() {
        return this.userId;
    }

    /**
     * Requires obtainVersion to have been set before this call. The comparison is exact and
     * case-sensitive, so "true" gives true, while "TRUE" or "false" give false.
     */
    public boolean isObtainVersion() {
        return this.obtainVersion.equals("true");
    }

    public void setAgrInfo(List<QueryAgrInfoBean> agrInfo) {
        this.agrInfo = agrInfo;
    }

    /**
     * Stores any text as is. A value set here is read back by isObtainVersion only if it equals
     * "true".
     */
    public void setObtainVersion(String obtainVersion) {
        this.obtainVersion = obtainVersion;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
