/*
 * Receives the template-list response from the cache manager's preload request. A null result or
 * one without data is logged and dropped, and valid data goes through TemplateThreadManager to the
 * owner's handleTemplateListResponse. Exceptions are only logged, and the owner is not called.
 */
package com.hihonor.adsdk.base.template.cache;

import com.hihonor.adsdk.base.net.ApiCallback;
import com.hihonor.adsdk.base.net.ApiResult;
import com.hihonor.adsdk.common.log.AdLogger;

/**
 * 模板列表预加载回调。
 */
class PreloadCallback implements ApiCallback<TemplateListResp> {
    private static final String TAG = "TemplateCacheManager";

    private final TemplateCacheManager owner;

    PreloadCallback(TemplateCacheManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ApiResult<TemplateListResp> result) {
        if (result == null || result.data == null) {
            AdLogger.warn(TAG, "preloadTemplates response is null");
            return;
        }
        TemplateThreadManager.execute(() -> handleResponse(result));
    }

    @Override
    public void onException(String errMsg, Throwable throwable) {
        AdLogger.error(TAG, "preloadTemplates onException: " + errMsg, throwable);
    }

    private void handleResponse(ApiResult<TemplateListResp> result) {
        owner.handleTemplateListResponse(result.data);
    }
}
