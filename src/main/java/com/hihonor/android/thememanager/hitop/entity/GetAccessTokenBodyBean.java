/*
 * Gson request body that carries an account id, a refresh token and a sign value under the
 * annotated JSON keys. It only holds these values and computes no sign itself.
 */
package com.hihonor.android.thememanager.hitop.entity;

import com.google.gson.annotations.SerializedName;

public class GetAccessTokenBodyBean {
    /**
     * Because this is a primitive long, an unset id is still serialized as 0 rather than left out.
     */
    @SerializedName("accountId")
    private long accountId;

    @SerializedName("refreshToken")
    private String refreshToken;

    @SerializedName("sign")
    private String sign;

    public long getAccountId() {
        return accountId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getSign() {
        return sign;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
