/*
 * Outer class with no members of its own that only namespaces three shapes: two BaseResponse
 * subclasses carrying an encryptData string and a serPubKey string, and a request object.
 * LicenseEntry repeats AuthCredentialsEntry's two fields and adds userId, yet the two share no
 * parent below BaseResponse, so a field added to one does not appear in the other.
 * LicenseParamsReq does not extend BaseResponse and only carries values set on it.
 */
package com.hihonor.android.thememanager.hitop.entity.pay;

import com.hihonor.android.thememanager.hitop.entity.BaseResponse;

public class LicenseBean {
    /**
     * Adds the two strings to whatever BaseResponse defines; each reads null if it was never
     * filled.
     */
    public static class AuthCredentialsEntry extends BaseResponse {
        private String encryptData;

        private String serPubKey;

        public String getEncryptData() {
            return encryptData;
        }

        public String getSerPubKey() {
            return serPubKey;
        }

        public void setEncryptData(String encryptData) {
            this.encryptData = encryptData;
        }

        public void setSerPubKey(String serPubKey) {
            this.serPubKey = serPubKey;
        }
    }

    /**
     * Same two strings as AuthCredentialsEntry plus userId; the classes are separate, so neither
     * can be passed where the other is expected.
     */
    public static class LicenseEntry extends BaseResponse {
        private String encryptData;

        private String serPubKey;

        private String userId;

        public String getEncryptData() {
            return encryptData;
        }

        public String getSerPubKey() {
            return serPubKey;
        }

        public String getUserId() {
            return userId;
        }

        public void setEncryptData(String encryptData) {
            this.encryptData = encryptData;
        }

        public void setSerPubKey(String serPubKey) {
            this.serPubKey = serPubKey;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * resType and trialFlag are ints and read 0 until set; the other five fields (cliPubKey,
     * currency, hitopId, sign, userId) read null until set.
     */
    public static class LicenseParamsReq {
        private String cliPubKey;

        private String currency;

        private String hitopId;

        private int resType;

        private String sign;

        private int trialFlag;

        private String userId;

        public String getCliPubKey() {
            return cliPubKey;
        }

        public String getCurrency() {
            return currency;
        }

        public String getHitopId() {
            return hitopId;
        }

        public int getResType() {
            return resType;
        }

        public String getSign() {
            return sign;
        }

        public int getTrialFlag() {
            return trialFlag;
        }

        public String getUserId() {
            return userId;
        }

        public void setCliPubKey(String cliPubKey) {
            this.cliPubKey = cliPubKey;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setHitopId(String hitopId) {
            this.hitopId = hitopId;
        }

        public void setResType(int resType) {
            this.resType = resType;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setTrialFlag(int trialFlag) {
            this.trialFlag = trialFlag;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
