package com.hihonor.intellianalytics.unifiedaccess.auth.data;

/**
 * The auth gateway's token answer (the respBody JSON): code "0" on success, and the token with its
 * lifetime in seconds.
 */
public class AccessTokenAuthResp {
    private String code;

    private String message;

    private TokenData data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public TokenData getData() {
        return data;
    }

    /**
     * The access token and its lifetime in seconds.
     */
    public static class TokenData {
        private String accessToken;

        private long expireTime;

        public String getAccessToken() {
            return accessToken;
        }

        public long getExpireTime() {
            return expireTime;
        }
    }
}
