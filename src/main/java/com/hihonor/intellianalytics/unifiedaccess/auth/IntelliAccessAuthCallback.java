package com.hihonor.intellianalytics.unifiedaccess.auth;

/**
 * Hears the result of an asynchronous gateway authentication.
 */
public interface IntelliAccessAuthCallback {
    void onResult(IntelligentAccessAuthResp response);
}
