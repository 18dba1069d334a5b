/*
 * Supplies the request base URL and shared headers; init() prepares both.
 */
package com.hihonor.privacy.ams.client.strategy;

import okhttp3.Headers;

public interface RequestStrategy {

    void buildCommonHeaders();

    void buildBaseUrl();

    String getBaseUrl();

    Headers getCommonHeaders();

    void init();
}
