/*
 * Produces a ResultCode by running the engine's doInBackground on the bitmap, optionally after an
 * AI segmentation step. Segmentation is tried only for the GALLERY caller, with needAiSegment set
 * and a context still available. When segmentation succeeds, its mask is stored on
 * spatialPhotoResult. doInBackground runs on every path that does not throw.
 */
package com.dorbebex.mage.business.spatialphoto

import android.graphics.Bitmap
import android.util.Log
import com.dorbebex.mage.business.spatialphoto.common.ResultCode
import com.dorbebex.mage.business.spatialphoto.enums.CallerType
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

class SegmentationTask(
    private val engine: MAGESpatialPhotoGenerateEngine,
    private val bitmap: Bitmap
) {
    suspend fun run(): ResultCode {
        if (!engine.needAiSegment || engine.caller != CallerType.GALLERY) {
            return engine.doInBackground(bitmap)
        }
        // With no context available, segmentation is skipped rather than failing the run.
        val context = engine.contextRef?.get() ?: run {
            return engine.doInBackground(bitmap)
        }
        try {
            val segmentationData = engine.doSegmentationSuspend(bitmap, context)
            // Only a successful result's mask is stored. A failed segmentation leaves the result
            // without a mask, and generation still proceeds.
            if (segmentationData.succeed) {
                Log.d("MAGESpatialPhotoGenerateEngine", "doSegmentation succeed!")
                engine.spatialPhotoResult?.setMaskInfo(
                    segmentationData.width,
                    segmentationData.height,
                    segmentationData.maskBuffer!!
                )
            } else {
                Log.e("MAGESpatialPhotoGenerateEngine", "doSegmentation failed!")
            }
        } catch (t: Exception) {
            // A failed segmentation also arrives as a CancellationException, so only a cancelled
            // coroutine stops here.
            currentCoroutineContext().ensureActive()
            Log.e("MAGESpatialPhotoGenerateEngine", "doSegmentation failed!", t)
        }
        // The segmentation outcome never changes the returned code; that code comes from
        // doInBackground alone.
        return engine.doInBackground(bitmap)
    }
}
