/*
 * Crops the bitmap shown by an ImageView host in the background and keeps the result for later
 * reads. preloadCroppedImage records the crop height, recycles the old result and calls doPreload,
 * which cancels the previous job and launches a coroutine on Dispatchers.Default. That coroutine
 * waits for the host to have a size, takes its BitmapDrawable, crops it by scale type and stores
 * it in cachedCroppedBitmap. getCroppedImage returns that bitmap only while enabled is true, and
 * stopPreload recycles it and cancels the job and the scope.
 */
package com.hihonor.android.thememanager.entity.imageExt.plugin

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.common.DeviceBox

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.CoroutineContext

import unnamed.BitmapUtils3
import unnamed.CommonUtils2
import unnamed.ImageGroupWithFold

/**
 * delayInterval is the polling step and maxDelayDuration the polling budget, both in milliseconds,
 * used by waitUntilOnLayout.
 */
class AsyncImageCroppedPlugin<T : ImageView>(
    val host: T,
    val delayInterval: Long = DEFAULT_DELAY_INTERVAL,
    val maxDelayDuration: Long = DEFAULT_MAX_DELAY_DURATION,
) {

    companion object {
        const val DEFAULT_MAX_DELAY_DURATION = 1000L
        const val DEFAULT_DELAY_INTERVAL = 200L
        const val TAG = "ImageCroppedPlugin"

        fun createCroppedDrawable(bitmap: Bitmap?, resources: Resources): Drawable? {
            bitmap ?: return null
            return BitmapDrawable(resources, bitmap)
        }
    }

    /**
     * The starting value comes from DeviceBox.isFoldable(); setPreloadEnabled can change it later.
     */
    private var enabled: Boolean = DeviceBox.isFoldable()

    private var cropHeight: Int = 0
    private var cachedCroppedBitmap: ImageGroupWithFold? = ImageGroupWithFold()

    /**
     * Each launch made by doPreload is a child of this job, so cancelling it cancels the launch in
     * flight.
     */
    private var preloadJob: CompletableJob = SupervisorJob()
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        CommonUtils2.logErrorMessage("failed to preload cropped image, reason: ", exception.message, TAG)
    }
    private val coroutineScope = CoroutineScope(createCoroutineContext())

    /**
     * A cancelled job cannot take new children, so a fresh SupervisorJob replaces it here, and
     * later cancels target that new job.
     */
    private fun createCoroutineContext(): CoroutineContext {
        if (preloadJob.isCancelled) {
            preloadJob = SupervisorJob()
        }
        return exceptionHandler + Dispatchers.Default + preloadJob + CoroutineName(TAG)
    }

    /**
     * FIT_* and CENTER_INSIDE give null, CENTER_CROP gives a crop, and any other type, including a
     * null scaleType, returns the source unchanged.
     */
    private suspend fun cropBitmap(sourceBitmap: Bitmap): Bitmap? {
        return when (scaleType) {
            ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_END,
            ImageView.ScaleType.FIT_XY,
            ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.CENTER_INSIDE -> {
                MyLog.warn(TAG, "cropBitmap, unsupported scaleType=$scaleType")
                return null
            }

            ImageView.ScaleType.CENTER_CROP -> getCropBitmapCenterCrop(sourceBitmap)
            else -> return sourceBitmap
        }
    }

    /**
     * Cancelling before createCoroutineContext means the old launch is stopped and the new one
     * runs under a new job, so only the latest preload stores its result.
     */
    private fun doPreload() {
        preloadJob.cancel()
        coroutineScope.launch(createCoroutineContext()) {
            MyLog.debug(TAG, "start load cropped image")

            cachedCroppedBitmap?.run {
                val bitmap = loadCroppedImage()
                setBitmap(bitmap)
            }

            MyLog.debug(TAG, "finish load cropped image")
        }

    }

    private suspend fun getCropBitmapCenterCrop(sourceBitmap: Bitmap): Bitmap {
        return withContext(Dispatchers.Default) {
            // For a 1080x2400 host with cropHeight 300 the target is 1080x2100; if the helper
            // returns null the uncropped source is used.
            val bitmap = BitmapUtils3.centerCropBitmap(sourceBitmap, width, height - cropHeight)
            bitmap ?: sourceBitmap
        }
    }

    private val height: Int
        get() = host.height

    private val scaleType: ImageView.ScaleType?
        get() = host.scaleType

    private val width: Int
        get() = host.width

    /**
     * Returns null on layout timeout, when there is no drawable, when the drawable is not a
     * BitmapDrawable, when the bitmap is recycled, or for an unsupported scale type.
     */
    private suspend fun loadCroppedImage(): Bitmap? {
        if (width <= 0 || height <= 0) {
            MyLog.warn(TAG, "loadCroppedImage: host not laid out")
            // This is only reached when either dimension is zero or negative.
            val laidOut = waitUntilOnLayout()
            if (!laidOut) {
                MyLog.error(TAG, "unable to load cropped image due to timeout")
                return null
            }
        }
        val drawable: Drawable = (host as ImageView).drawable ?: return null
        MyLog.debug(TAG, "loadCroppedImage: host drawable=${drawable.javaClass.name}")
        if (drawable !is BitmapDrawable) {
            MyLog.warn(TAG, "loadCroppedImage: host drawable not a BitmapDrawable")
            return null
        }
        val bitmap = drawable.bitmap
        if (bitmap.isRecycled) {
            MyLog.debug(TAG, "loadCroppedImage: source bitmap recycled")
            return null
        }

        // The cache recycles what it holds, so it gets a copy when the crop is the host's own
        // bitmap.
        return cropBitmap(bitmap!!)?.let { if (it === bitmap) it.copy(it.config, false) else it }
    }

    /**
     * cropHeight is stored even when preloading is disabled, so a later preload uses the last
     * value given.
     */
    fun preloadCroppedImage(cropHeight: Int = 0) {
        MyLog.info(TAG, "start preload, cropHeight=$cropHeight")
        this.cropHeight = cropHeight
        if (!enabled) {
            MyLog.debug(TAG, "preload is disabled, skip")
            return
        }
        clearCache()
        doPreload()
    }

    /**
     * With the defaults it waits 200 ms, then polls every 200 ms for about 1000 ms more, so the
     * worst case is roughly 1.2 s.
     */
    private suspend fun waitUntilOnLayout(): Boolean {
        var isLaidOut = false
        delay(delayInterval)
        if (width > 0 && height > 0) {
            MyLog.info(TAG, "waitUntilDrawableLoaded: host laid out")
            isLaidOut = true
        } else {
            MyLog.debug(TAG, "waitUntilDrawableLoaded: host still laid out after 200ms")
        }
        // The loop runs even when the first check succeeded; it then breaks at once because the
        // size is still positive.
        val beginTime = System.currentTimeMillis()
        while (System.currentTimeMillis() - beginTime < maxDelayDuration) {
            if (width > 0 && height > 0) {
                isLaidOut = true
                break
            }
            delay(delayInterval)
        }
        return isLaidOut
    }

    /**
     * Recycling is skipped when the content is already recycled, so repeated calls are harmless.
     */
    fun clearCache() {
        cachedCroppedBitmap?.run {
            if (isRecycled().not()) {
                recycle()
            }
        }
    }

    /**
     * Returns null when disabled, and otherwise whatever the cache currently holds, which may be
     * nothing if no preload has finished.
     */
    fun getCroppedImage(): Bitmap? {
        var bitmap: Bitmap? = null
        when {
            enabled -> {
                cachedCroppedBitmap?.run {
                    bitmap = getBitmap()
                }
            }

            else -> {
                MyLog.warn(TAG, "unable to get cropped bitmap")
            }
        }
        return bitmap
    }

    fun isCroppedImageEnabled() = enabled

    /**
     * Enabling does not start a preload; disabling clears the result and cancels any preload in
     * progress.
     */
    fun setPreloadEnabled(enabled: Boolean) {
        this.enabled = enabled
        if (enabled) {
            return
        }
        stopPreload()
    }

    fun stopPreload() {
        MyLog.info(TAG, "stop preload")
        // 停止预加载
        clearCache()
        preloadJob.cancel()
        // This cancels the scope's own job as well as the preload job.
        coroutineScope.cancel()
    }
}
