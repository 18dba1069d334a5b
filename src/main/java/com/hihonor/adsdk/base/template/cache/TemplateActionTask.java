/*
 * Packs one of two deferred calls into a Runnable so the call can run on another thread. Kind 0
 * hands a template and its listener to TemplateCacheManager's delivery bridge, and kind 1 reports
 * a failure through a MainThreadCallback. The fields are untyped, so run() casts them back to the
 * types that the matching constructor stored.
 */
package com.hihonor.adsdk.base.template.cache;

import com.hihonor.adsdk.base.bean.DynamicTemplateInfo;

public final class TemplateActionTask implements Runnable {
    public final Object first;

    public final int kind;
    public final String label;
    public final Object owner;
    public final Object second;

    public TemplateActionTask(TemplateCacheManager templateCacheManager, DynamicTemplateInfo dynamicTemplateInfo, TemplateLoadListener templateLoadListener, String str) {
        this.kind = 0;
        this.owner = templateCacheManager;
        this.first = dynamicTemplateInfo;
        this.second = templateLoadListener;
        this.label = str;
    }

    /**
     * Sets kind 1 and keeps the three strings in the order that dispatchFailure receives them:
     * label, then first, then second.
     */
    public TemplateActionTask(TemplateManager.MainThreadCallback mainThreadCallback, String str, String str2, String str3) {
        this.kind = 1;
        this.owner = mainThreadCallback;
        this.label = str;
        this.first = str2;
        this.second = str3;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                TemplateCacheManager.bridgeDeliverTemplate((TemplateCacheManager) this.owner, (DynamicTemplateInfo) this.first, (TemplateLoadListener) this.second, this.label);
                return;
            default:
                // Every kind other than 0 comes here, and only the second constructor sets one, so
                // owner holds the callback and first and second hold strings.
                TemplateManager.MainThreadCallback.dispatchFailure((TemplateManager.MainThreadCallback) this.owner, this.label, (String) this.first, (String) this.second);
                return;
        }
    }
}
