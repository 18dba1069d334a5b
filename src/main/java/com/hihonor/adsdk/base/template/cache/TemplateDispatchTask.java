/*
 * Runnable that defers a preload on a TemplateCacheManager, either of one DynamicTemplateInfo or
 * of the templates a string names, so that callers can hand the work to a thread pool.
 */
package com.hihonor.adsdk.base.template.cache;

import com.hihonor.adsdk.base.bean.DynamicTemplateInfo;

public final class TemplateDispatchTask implements Runnable {
    public final Object argument;

    // Selects which call run() makes: 0 for a single template, otherwise by string.
    public final int kind;
    public final TemplateCacheManager owner;

    public TemplateDispatchTask(TemplateCacheManager templateCacheManager, Object obj, int i) {
        this.kind = i;
        this.owner = templateCacheManager;
        this.argument = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                TemplateCacheManager.bridgePreloadTemplate(this.owner, (DynamicTemplateInfo) this.argument);
                return;
            default:
                // Every nonzero kind takes this branch, so argument must then be a String, or the
                // cast throws ClassCastException.
                TemplateCacheManager.bridgePreloadTemplates(this.owner, (String) this.argument);
                return;
        }
    }
}
