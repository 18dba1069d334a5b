/*
 * Response to a sign-status query. It adds two lists to the AMSBaseRep error fields: per-agreement
 * sign records and per-agreement version records. Gson fills each from a JSON array, building a
 * QuerySignInfoBean or a VersionInfoBean per element. The Java field names differ from the JSON
 * keys, so code that inspects the JSON must use the @SerializedName values.
 */
package com.hihonor.android.thememanager.ams.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AMSQuerySignRep extends AMSBaseRep {
    /**
     * Read from the key "signInfoList", not "signInfo". It stays null when that key is absent.
     */
    @SerializedName("signInfoList")
    private List<QuerySignInfoBean> signInfo;
    /**
     * Read from the key "verInfoList". It stays null when that key is absent.
     */
    @SerializedName("verInfoList")
    private List<VersionInfoBean> versionInfoList;

    /**
     * Sign state of one agreement for one branch, country and language. Missing booleans read as
     * false and missing numbers as 0. So a record without "needSign" is indistinguishable from one
     * that says false.
     */
    public static class QuerySignInfoBean implements Serializable {
        @SerializedName("agrType")
        private int agrType;
        /**
         * Whether the user agreed. Its getter is isAgree, following the boolean naming pattern.
         */
        @SerializedName("agree")
        private boolean agree;
        @SerializedName("branchId")
        private int branchId;
        @SerializedName("contentTag")
        private String contentTag;
        @SerializedName("country")
        private String country;
        @SerializedName("language")
        private String language;
        /**
         * Three separate version numbers are kept: latestVersion, newestVersion and version. Each
         * is an int filled from its own key, and no relation between them is enforced here.
         */
        @SerializedName("latestVersion")
        private int latestVersion;
        @SerializedName("needSign")
        private boolean needSign;
        @SerializedName("newestVersion")
        private int newestVersion;
        /**
         * A long, so a millisecond timestamp fits without overflow. It is 0 when absent.
         */
        @SerializedName("signTime")
        private long signTime;
        @SerializedName("version")
        private int version;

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

        public String getLanguage() {
            return this.language;
        }

        public int getLatestVersion() {
            return this.latestVersion;
        }

        public int getNewestVersion() {
            return this.newestVersion;
        }

        public long getSignTime() {
            return this.signTime;
        }

        public int getVersion() {
            return this.version;
        }

        public boolean isAgree() {
            return this.agree;
        }

        public boolean isNeedSign() {
            return this.needSign;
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

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setLatestVersion(int latestVersion) {
            this.latestVersion = latestVersion;
        }

        public void setNeedSign(boolean needSign) {
            this.needSign = needSign;
        }

        public void setNewestVersion(int newestVersion) {
            this.newestVersion = newestVersion;
        }

        public void setSignTime(long signTime) {
            this.signTime = signTime;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }

    /**
     * Version record without user state: only the agreement, branch, country and the two version
     * numbers. Unlike QuerySignInfoBean it has no language, so records differ per country only.
     */
    public static class VersionInfoBean implements Serializable {
        @SerializedName("agrType")
        private int agrType;
        @SerializedName("branchId")
        private int branchId;
        @SerializedName("country")
        private String country;
        @SerializedName("latestVersion")
        private int latestVersion;
        @SerializedName("newestVersion")
        private int newestVersion;

        public int getAgrType() {
            return this.agrType;
        }

        public int getBranchId() {
            return this.branchId;
        }

        public String getCountry() {
            return this.country;
        }

        public int getLatestVersion() {
            return this.latestVersion;
        }

        public int getNewestVersion() {
            return this.newestVersion;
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

        public void setLatestVersion(int latestVersion) {
            this.latestVersion = latestVersion;
        }

        public void setNewestVersion(int newestVersion) {
            this.newestVersion = newestVersion;
        }
    }

    /**
     * Getter named after the Java field, not after the JSON key "signInfoList".
     */
    public List<QuerySignInfoBean> getSignInfo() {
        return this.signInfo;
    }

    public List<VersionInfoBean> getVersionInfoList() {
        return this.versionInfoList;
    }

    public void setSignInfo(List<QuerySignInfoBean> signInfo) {
        this.signInfo = signInfo;
    }

    public void setVersionInfoList(List<VersionInfoBean> versionInfoList) {
        this.versionInfoList = versionInfoList;
    }
}
