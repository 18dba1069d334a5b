package com.hihonor.intellianalytics.unifiedaccess.access;

/**
 * Hears the response of an asynchronous gateway request.
 */
public interface IntelliAccessCallback {
    void onResult(IntelligentAccessResponse response);
}
