/*
 * Supplies the base URL and shared headers for requests from this client. The headers are kept in
 * one static field, so the first instance to build them fixes the projectAppId value for every
 * later instance. The base URL comes from this instance only when SdkInitializer reports self GRS
 * use. Otherwise it comes from AssetsHelper.
 */
package com.hihonor.privacy.ams.client.strategy;

import androidx.annotation.NonNull;

import com.hihonor.privacy.ams.SdkInitializer;

import okhttp3.Headers;

import unnamed.AssetsHelper;

public class AgwRequestStrategy implements RequestStrategy {
    private static final String H_PROJECT_APP_ID = "projectAppId";
    /**
     * 系统公共头
     */
    private static Headers commonHeaders;

    private final String appId;
    /**
     * AMS服务器基础地址
     */
    private String baseUrl;

    public AgwRequestStrategy(@NonNull String appId) {
        this.appId = appId;
        // Stays empty until setBaseUrl is called, so getBaseUrl returns an empty string in self
        // GRS mode.
        baseUrl = "";
    }

    public AgwRequestStrategy(@NonNull String appId, @NonNull String baseUrl) {
        this.appId = appId;
        this.baseUrl = baseUrl;
    }

    @Override
    public void buildCommonHeaders() {
        // Headers already built, even by a different instance with another appId, are kept
        // unchanged.
        if (commonHeaders != null) {
            return;
        }
        commonHeaders = new Headers.Builder()
            .add(H_PROJECT_APP_ID, appId)
            .build();
    }

    @Override
    public void buildBaseUrl() {

    }

    @Override
    public String getBaseUrl() {
        if (SdkInitializer.isUseSelfGrs()) {
            return baseUrl;
        }
        return AssetsHelper.getBaseCacheUrl();
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public Headers getCommonHeaders() {
        return commonHeaders;
    }

    @Override
    public void init() {
        buildCommonHeaders();
        buildBaseUrl();
    }
}
