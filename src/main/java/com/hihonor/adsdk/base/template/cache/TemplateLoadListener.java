/*
 * Callback for template loading. It reports a loaded definition together with one of the four
 * STATE_ codes, or a failure with an error code and a message.
 */
package com.hihonor.adsdk.base.template.cache;

import com.hihonor.adsdk.base.template.TemplateDefinition;

/**
 * Template loading callback
 */
public interface TemplateLoadListener {
    int STATE_LOADING = 1;

    int STATE_LOADED = 2;

    int STATE_FAILED = 3;

    int STATE_CANCELLED = 4;

    void onTemplateLoaded(String templateId, TemplateDefinition definition, int state);

    void onLoadFailed(String templateId, String errorCode, String errorMsg);
    


}
