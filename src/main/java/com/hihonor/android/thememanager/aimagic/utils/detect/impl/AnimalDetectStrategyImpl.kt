/*
 * Routes detection through one lazily created instance that forwards every call to
 * VisionSdkWrapper, so all users share the wrapper's init, close and cancel state. Detection is
 * moved onto Dispatchers.Default before the wrapper is called.
 */
package com.hihonor.android.thememanager.aimagic.utils.detect.impl

import android.content.Context
import android.graphics.Bitmap
import com.hihonor.android.thememanager.aimagic.utils.detect.IDetectStrategy
import com.hihonor.android.thememanager.aimagic.utils.detect.VisionDetectResult
import com.hihonor.android.thememanager.aimagic.utils.detect.VisionSdkWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * AnimalDetectStrategy
 *
 */
class AnimalDetectStrategyImpl private constructor() : IDetectStrategy {
    companion object {
        const val TAG = "AI3_AnimalDetectStrategyImpl_TAG"

        /**
         * Built on first access under a lock, so callers racing on different threads still get the
         * same object.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AnimalDetectStrategyImpl() }
    }

    override suspend fun init(context: Context) = VisionSdkWrapper.init(context)

    override fun close() {
        VisionSdkWrapper.close()
    }

    override fun isSdkInit(): Boolean {
        return VisionSdkWrapper.isSdkInit()
    }

    override suspend fun performDetect(bitmap: Bitmap, absPath: String): VisionDetectResult {
        // Runs the wrapper on the shared background pool instead of the caller's dispatcher, then
        // resumes the caller with the result.
        return withContext(Dispatchers.Default) {
            return@withContext VisionSdkWrapper.performDetect(bitmap, absPath)
        }
    }

    override suspend fun cancel() {
        VisionSdkWrapper.cancel()
    }

}
