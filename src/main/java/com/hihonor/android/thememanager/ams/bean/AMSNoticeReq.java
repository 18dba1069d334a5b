/*
 * Request body for a notice query. It holds a list of entries, each identified by agreement type,
 * branch, country, language and version, plus a sign string. Gson writes the fields under their
 * @SerializedName keys. The nested entry has the same keys as AMSNoticeRep's entry except for the
 * notice text.
 */
package com.hihonor.android.thememanager.ams.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AMSNoticeReq implements Serializable {
    /**
     * The JSON key is singular, "chgNoticeInfo", although the field holds a list.
     */
    @SerializedName("chgNoticeInfo")
    private List<ChgNoticeInfoBean> chgNoticeInfo;
    /**
     * Sent as given. Nothing in this class computes or checks it.
     */
    @SerializedName("sign")
    private String sign;

    /**
     * One entry to ask about. The version is a long, matching the version in the response entry.
     */
    public static class ChgNoticeInfoBean implements Serializable {
        @SerializedName("agrType")
        private int agrType;
        @SerializedName("branchId")
        private int branchId;
        @SerializedName("country")
        private String country;
        @SerializedName("language")
        private String language;
        @SerializedName("version")
        private long version;

        public int getAgrType() {
            return this.agrType;
        }

        public int getBranchId() {
            return this.branchId;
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

    public List<ChgNoticeInfoBean> getChgNoticeInfo() {
        return this.chgNoticeInfo;
    }

    public String getSign() {
        return this.sign;
    }

    public void setChgNoticeInfo(List<ChgNoticeInfoBean> chgNoticeInfo) {
        this.chgNoticeInfo = chgNoticeInfo;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
