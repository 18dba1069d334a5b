/*
 * Holds a device query result on top of the BaseResponse fields: a list of complete sign records
 * and a list of per-agreement version entries. AgreementVersionInfo is a nested holder used here
 * only as the element type of versionInfo. The user-side query response fills the same role with
 * the shared AgreementVersionInformation type instead.
 */
package com.hihonor.privacy.ams.common.model.device;

import com.hihonor.privacy.ams.common.model.BaseResponse;
import com.hihonor.privacy.ams.common.model.commons.CompleteSignInformation;

import java.util.List;

/**
 * 设备查询
 */
public class DeviceQueryResponse extends BaseResponse {

    /**
     * Neither list is initialized here, so either may be null when the response has not set it.
     */
    private List<CompleteSignInformation> signInfo;

    private List<AgreementVersionInfo> versionInfo;

    public List<CompleteSignInformation> getSignInfo() {
        return signInfo;
    }

    public List<AgreementVersionInfo> getVersionInfo() {
        return versionInfo;
    }

    public void setSignInfo(List<CompleteSignInformation> signInfo) {
        this.signInfo = signInfo;
    }

    public void setVersionInfo(List<AgreementVersionInfo> versionInfo) {
        this.versionInfo = versionInfo;
    }

    /**
     * Static nested, so it can be created and filled without an enclosing response. It identifies
     * an agreement by agrType, branchId and country and carries two version numbers; every field
     * is boxed and may be null.
     */
    public static class AgreementVersionInfo {

        private Integer agrType;

        private Integer branchId;

        private String country;

        /**
         * latestVersion and newestVersion are stored side by side; this class neither compares nor
         * orders them.
         */
        private Long latestVersion;

        private Long newestVersion;

        public Integer getAgrType() {
            return agrType;
        }

        public Integer getBranchId() {
            return branchId;
        }

        public String getCountry() {
            return country;
        }

        public Long getLatestVersion() {
            return latestVersion;
        }

        public Long getNewestVersion() {
            return newestVersion;
        }

        public void setAgrType(Integer agrType) {
            this.agrType = agrType;
        }

        public void setBranchId(Integer branchId) {
            this.branchId = branchId;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setLatestVersion(Long latestVersion) {
            this.latestVersion = latestVersion;
        }

        public void setNewestVersion(Long newestVersion) {
            this.newestVersion = newestVersion;
        }

    }
}
