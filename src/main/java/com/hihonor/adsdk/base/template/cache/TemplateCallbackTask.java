/*
 * Runnable whose kind, chosen by the caller, picks the call it makes: 0 asks TemplateCacheManager
 * to download one template, and any other value passes an ApiResult to a PreloadCallback.
 */
package com.hihonor.adsdk.base.template.cache;

import com.hihonor.adsdk.base.bean.DynamicTemplateInfo;
import com.hihonor.adsdk.base.net.ApiResult;

public final class TemplateCallbackTask implements Runnable {
    public final Object argument;

    public final int kind;
    public final Object owner;

    /**
     * owner and argument must fit kind, because run() casts them, and a mismatch throws
     * ClassCastException only when the task runs.
     */
    public TemplateCallbackTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                TemplateCacheManager.bridgeDownloadTemplate((TemplateCacheManager) this.owner, (DynamicTemplateInfo) this.argument);
                return;
            default:
                TemplateCacheManager.PreloadCallback.deliverResult((TemplateCacheManager.PreloadCallback) this.owner, (ApiResult) this.argument);
                return;
        }
    }
}
