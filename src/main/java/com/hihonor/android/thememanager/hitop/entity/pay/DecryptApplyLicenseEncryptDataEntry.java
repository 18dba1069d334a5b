/*
 * Mutable holder that groups three nested value objects (authInfo with a uid, authPros with an
 * authType and expireTime, contentBrif with a hitopId and resType) with two top-level strings,
 * encryptCEK and signature. Nothing is computed or checked, so every value is whatever the code
 * that fills it put there, and each getter returns null (or 0 for ints) until set.
 */
package com.hihonor.android.thememanager.hitop.entity.pay;

public class DecryptApplyLicenseEncryptDataEntry {
    private AuthInfoBean authInfo;

    private AuthProsBean authPros;

    private ContentBrifBean contentBrif;

    private String encryptCEK;

    private String signature;

    public AuthInfoBean getAuthInfo() {
        return authInfo;
    }

    public AuthProsBean getAuthPros() {
        return authPros;
    }

    public ContentBrifBean getContentBrif() {
        return contentBrif;
    }

    public String getEncryptCEK() {
        return encryptCEK;
    }

    public String getSignature() {
        return signature;
    }

    public void setAuthInfo(AuthInfoBean authInfo) {
        this.authInfo = authInfo;
    }

    public void setAuthPros(AuthProsBean authPros) {
        this.authPros = authPros;
    }

    public void setContentBrif(ContentBrifBean contentBrif) {
        this.contentBrif = contentBrif;
    }

    public void setEncryptCEK(String encryptCEK) {
        this.encryptCEK = encryptCEK;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Static nested, so it can be created without an outer instance; getAuthInfo() returns null
     * until one is assigned.
     */
    public static class AuthInfoBean {
        private String uid;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * expireTime is kept as a String rather than a number, so any time comparison needs parsing by
     * the caller; authType reads 0 when never set.
     */
    public static class AuthProsBean {
        private int authType;

        private String expireTime;

        public int getAuthType() {
            return authType;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setAuthType(int authType) {
            this.authType = authType;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }
    }

    /**
     * hitopId is a String here, matching LicenseParamsReq, while resType is an int that defaults
     * to 0.
     */
    public static class ContentBrifBean {
        private String hitopId;

        private int resType;

        public String getHitopId() {
            return hitopId;
        }

        public int getResType() {
            return resType;
        }

        public void setHitopId(String hitopId) {
            this.hitopId = hitopId;
        }

        public void setResType(int resType) {
            this.resType = resType;
        }
    }
}
