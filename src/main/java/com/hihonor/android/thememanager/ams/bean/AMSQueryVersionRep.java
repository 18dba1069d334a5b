/*
 * Response to a version query. It adds one list to the inherited AMSBaseRep error fields. The
 * nested VersionInfoBean describes an agreement's branch, country, latest version and whether a
 * signature is needed.
 */
package com.hihonor.android.thememanager.ams.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AMSQueryVersionRep extends AMSBaseRep {
    /**
     * Read from the key "versionInfo". The element type is Object, so Gson fills the list with its
     * generic map, list and primitive values rather than VersionInfoBean instances. Readers must
     * convert each element themselves.
     */
    @SerializedName("versionInfo")
    private List<Object> verInfoList;

    /**
     * Here latestVersion is a String, whereas the beans in AMSQuerySignRep hold it as an int.
     */
    public static class VersionInfoBean implements Serializable {
        @SerializedName("agrType")
        private int agrType;
        @SerializedName("branchId")
        private int branchId;
        @SerializedName("country")
        private String country;
        @SerializedName("latestVersion")
        private String latestVersion;
        /**
         * Defaults to false when the key is missing.
         */
        @SerializedName("needSign")
        private boolean needSign;

        public int getAgrType() {
            return this.agrType;
        }

        public int getBranchId() {
            return this.branchId;
        }

        public String getCountry() {
            return this.country;
        }

        public String getLatestVersion() {
            return this.latestVersion;
        }

        public boolean isNeedSign() {
            return this.needSign;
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

        public void setLatestVersion(String latestVersion) {
            this.latestVersion = latestVersion;
        }

        public void setNeedSign(boolean needSign) {
            this.needSign = needSign;
        }
    }

    public List<Object> getVerInfoList() {
        return this.verInfoList;
    }

    public void setVerInfoList(List<Object> verInfoList) {
        this.verInfoList = verInfoList;
    }
}
