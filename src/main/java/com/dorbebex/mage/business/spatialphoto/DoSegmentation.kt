/*
 * Runs AI segmentation on a bitmap and passes the resulting model and image size to the callback.
 * The engine's AiSegment is created lazily and kept on the engine for later calls.
 */
package com.dorbebex.mage.business.spatialphoto

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.dorbebex.mage.business.spatialphoto.interfaces.SegmentationCallback
import com.dorbebex.mage.business.spatialphoto.vision.AiSegment

class DoSegmentation(
    private val engine: MAGESpatialPhotoGenerateEngine,
    private val bitmap: Bitmap,
    private val context: Context,
    private val callback: SegmentationCallback?
) {
    suspend fun run() {
        val startTime = System.currentTimeMillis()
        if (engine.aiSegment == null) {
            engine.aiSegment = AiSegment.getInstance()
        }
        val processModel = engine.aiSegment?.processSegment(bitmap, context)
        // Dimensions are read after processSegment and fall back to 0 when there is no segmenter;
        // a null model is reported as failure with these sizes.
        val imgWidth = engine.aiSegment?.imgWidth ?: 0
        val imgHeight = engine.aiSegment?.imgHeight ?: 0

        if (processModel == null) {
            callback?.onResult(false, null, imgWidth, imgHeight)
        } else {
            callback?.onResult(true, processModel, imgWidth, imgHeight)
            Log.d("MAGESpatialPhotoGenerateEngine", "doSegmentation time: ${System.currentTimeMillis() - startTime} ms")
        }
    }
}
