/*
 * Wraps the paired preview load so that failures become a logged null instead of propagating.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.aimagic.utils.MyLog
import unnamed.ImageGroupWithFold

/**
 * Loads the template preview bitmaps, logging and returning null on failure.
 *
 */
internal class TemplateBitmapPairRequest(private val activity: AICloudTourCreateActivity) {
    suspend fun load(): ImageGroupWithFold? {
        // runCatching also catches CancellationException, so a cancelled load is logged and
        // returns null rather than rethrowing.
        return runCatching { TemplateBitmapPairLoader(activity).load() }
            .onFailure {
                MyLog.error("AICloudTourCreateActivity_TAG", "failed to applyTemplate: ${it.message}")
            }
            .getOrNull()
    }
}
