/*
 * Receives the outcome of a template load: its path and version on success, or an error code and
 * message.
 */
package com.hihonor.adsdk;

import androidx.annotation.Keep;

/**
 * 模板加载回调
 */
@Keep
public interface TemplateLoadCallback {

    void onLoadSuccess(String templateId, String templatePath, int version);

    void onLoadFailed(String templateId, String errCode, String errMsg);
}
