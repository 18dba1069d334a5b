/*
 * Mutable holder pairing a privateKey string with a uid string; both stay null until set, and
 * nothing is checked or transformed.
 */
package com.hihonor.android.thememanager.hitop.entity.pay;

public class DecryptApplyCredentialsEntry {
    private String privateKey;

    private String uid;

    public String getPrivateKey() {
        return privateKey;
    }

    public String getUid() {
        return uid;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
