/*
 * Runs a SegmentationTask for the given engine and bitmap on Dispatchers.Default and returns the
 * ResultCode it produces.
 */
package com.dorbebex.mage.business.spatialphoto

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BackgroundSegmentationTask(
    private val engine: MAGESpatialPhotoGenerateEngine,
    private val bitmap: Bitmap
) {
    suspend fun run() = withContext(Dispatchers.Default) {
        SegmentationTask(engine = engine, bitmap = bitmap).run()
    }
}
