package com.hihonor.intellianalytics.unifiedaccess.auth.data;

/**
 * A gateway's access token and when it runs out, by the wall clock and by the time since boot
 * (kept as JSON in the access settings).
 */
public class AccessTokenInfo {
    private String token;

    private long expiredTime;

    private long expiredElapsedTime;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public long getExpiredElapsedTime() {
        return expiredElapsedTime;
    }

    public void setExpiredElapsedTime(long expiredElapsedTime) {
        this.expiredElapsedTime = expiredElapsedTime;
    }
}
