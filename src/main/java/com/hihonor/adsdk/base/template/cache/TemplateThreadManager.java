/*
 * Static-only helper that sends each template task to the shared executor's pool named template,
 * using the pool settings that TemplateConfig returns at each call.
 */
package com.hihonor.adsdk.base.template.cache;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.common.template.TemplateConfig;
import com.hihonor.adsdk.common.thread.TaskExecutor;

class TemplateThreadManager {
    private static final String TAG = "TemplateThreadManager";
    private static final String TEMPLATE_POOL_NAME = "template";

    private TemplateThreadManager() {
    }

    public static void execute(@NonNull Runnable runnable) {
        TaskExecutor.execute(TEMPLATE_POOL_NAME, TemplateConfig.getPoolConfig(), runnable);
    }
}
