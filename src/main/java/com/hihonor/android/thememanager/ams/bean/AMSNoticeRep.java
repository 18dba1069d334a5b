/*
 * Response to a notice query. It adds a list of change-notice entries to the error fields it
 * inherits from AMSBaseRep. Gson builds one ChgNoticeInfoListBean per JSON array element under
 * "chgNoticeInfoList". Each entry pairs a notice text with the agreement type, branch, country,
 * language and version it applies to.
 */
package com.hihonor.android.thememanager.ams.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AMSNoticeRep extends AMSBaseRep {
    /**
     * Stays null when the response has no "chgNoticeInfoList" key, so callers must check for null
     * before iterating.
     */
    @SerializedName("chgNoticeInfoList")
    private List<ChgNoticeInfoListBean> chgNoticeInfoList;

    /**
     * One notice record. The int and long fields default to 0 when their keys are missing, and the
     * String fields default to null.
     */
    public static class ChgNoticeInfoListBean implements Serializable {
        @SerializedName("agrType")
        private int agrType;
        @SerializedName("branchId")
        private int branchId;
        /**
         * The notice text itself. This is the only field the request entry in AMSNoticeReq does
         * not also carry.
         */
        @SerializedName("chgNotice")
        private String chgNotice;
        @SerializedName("country")
        private String country;
        @SerializedName("language")
        private String language;
        /**
         * A long here, while the AMSQuerySignRep beans use int for their version numbers.
         */
        @SerializedName("version")
        private long version;

        public int getAgrType() {
            return this.agrType;
        }

        public int getBranchId() {
            return this.branchId;
        }

        public String getChgNotice() {
            return this.chgNotice;
        }

        public String getCountry() {
            return this.country;
        }

        public String getLanguage() {
            return this.language;
        }

        public long getVersion() {
            return this.version;
        }

        public void setAgrType(int agrType) {
            this.agrType = agrType;
        }

        public void setBranchId(int branchId) {
            this.branchId = branchId;
        }

        public void setChgNotice(String chgNotice) {
            this.chgNotice = chgNotice;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setVersion(long version) {
            this.version = version;
        }
    }

    public List<ChgNoticeInfoListBean> getChgNoticeInfoList() {
        return this.chgNoticeInfoList;
    }

    public void setChgNoticeInfoList(List<ChgNoticeInfoListBean> chgNoticeInfoList) {
        this.chgNoticeInfoList = chgNoticeInfoList;
    }
}
