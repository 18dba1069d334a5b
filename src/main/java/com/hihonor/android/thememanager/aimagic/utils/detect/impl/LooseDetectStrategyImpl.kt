/*
 * Detector that accepts every image: init and close do nothing, and isSdkInit always returns true.
 */
package com.hihonor.android.thememanager.aimagic.utils.detect.impl

import android.content.Context
import android.graphics.Bitmap
import com.hihonor.android.thememanager.aimagic.utils.detect.IDetectStrategy
import com.hihonor.android.thememanager.aimagic.utils.detect.VisionDetectResult

/**
 * DefaultDetectStrategy
 *
 */
class LooseDetectStrategyImpl : IDetectStrategy {
    companion object {
        const val TAG = "AI3_DefaultDetectStrategyImpl_TAG"
    }

    override suspend fun init(context: Context) {

    }

    override fun close() {
    }

    override fun isSdkInit(): Boolean {
        return true
    }


    override suspend fun performDetect(bitmap: Bitmap, absPath: String): VisionDetectResult {
        // The fixed values 1 and 1L go to VisionDetectResult.success on every call, whatever the
        // bitmap or path holds.
        return VisionDetectResult.success(1, 1L)
    }

}
