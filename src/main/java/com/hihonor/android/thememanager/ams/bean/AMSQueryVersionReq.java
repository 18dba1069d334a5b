/*
 * Request body for a version query. It holds a list of GetVerAgrInfo descriptors and a sign
 * string, written by Gson under their @SerializedName keys. Each descriptor names the agreement
 * type, branch, country, a starting version and a grey keyword value.
 */
package com.hihonor.android.thememanager.ams.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AMSQueryVersionReq implements Serializable {
    @SerializedName("agrInfo")
    private List<GetVerAgrInfo> agrInfo;
    @SerializedName("sign")
    private String sign;

    public static class GetVerAgrInfo implements Serializable {
        @SerializedName("agrType")
        private int agrType;
        @SerializedName("branchId")
        private int branchId;
        @SerializedName("country")
        private String country;
        /**
         * Text, not a number. The caller passes the version in whatever string form the server
         * expects.
         */
        @SerializedName("fromVersion")
        private String fromVersion;
        /**
         * A single String here, so it is sent as one JSON string. AMSQuerySignReq and
         * AMSSaveSignReq send the same key as a JSON array.
         */
        @SerializedName("greyKeyWordList")
        private String greyKeyWordList;

        public int getAgrType() {
            return this.agrType;
        }

        public int getBranchId() {
            return this.branchId;
        }

        public String getCountry() {
            return this.country;
        }

        public String getFromVersion() {
            return this.fromVersion;
        }

        public String getGreyKeyWordList() {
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

        public void setFromVersion(String fromVersion) {
            this.fromVersion = fromVersion;
        }

        public void setGreyKeyWordList(String greyKeyWordList) {
            this.greyKeyWordList = greyKeyWordList;
        }
    }

    public List<GetVerAgrInfo> getAgrInfo() {
        return this.agrInfo;
    }

    public String getSign() {
        return this.sign;
    }

    public void setAgrInfo(List<GetVerAgrInfo> agrInfo) {
        this.agrInfo = agrInfo;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
