/*
 * Wraps FaceDetectUtils in a lazily created, lock-guarded single instance, so the instance shares
 * that utility's SDK state. init, close and isSdkInit forward unchanged, and performDetect runs
 * face detection.
 */
package com.hihonor.android.thememanager.aimagic.utils.detect.impl

import android.content.Context
import android.graphics.Bitmap
import com.hihonor.android.thememanager.aimagic.utils.detect.FaceDetectUtils
import com.hihonor.android.thememanager.aimagic.utils.detect.IDetectStrategy
import com.hihonor.android.thememanager.aimagic.utils.detect.VisionDetectResult

/**
 * FaceDetectStrategy
 *
 */
@Deprecated("Use HumanDetectStrategyV2Impl instead")
class HumanDetectStrategyImpl private constructor() : IDetectStrategy {
    companion object {
        const val TAG = "AI3_HumanDetectStrategyImpl_TAG"

        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HumanDetectStrategyImpl() }
    }


    override suspend fun init(context: Context) = FaceDetectUtils.init(context)

    override fun close() {
        FaceDetectUtils.close()
    }

    override fun isSdkInit(): Boolean {
        return FaceDetectUtils.isSdkInit()
    }

    override suspend fun performDetect(bitmap: Bitmap, absPath: String): VisionDetectResult {
        // absPath is dropped, and only the bitmap reaches faceDetect. Unlike the animal strategy,
        // there is no dispatcher switch here, so the call runs on the caller's dispatcher unless
        // FaceDetectUtils changes it.
        return FaceDetectUtils.faceDetect(bitmap)
    }

}
