/*
 * Drives one generation pass: it makes sure the engine is initialised, honours a cancel request
 * left from before the pass, then runs segmentation and generation under a 20-second limit and
 * reports the outcome to the callback. The engine's isGenerating, cancelFlag, resultCode and
 * spatialPhotoResult are shared state that this code reads and writes. isGenerating is cleared on
 * every exit path before the callback is told. When useAutoRelease is set, the engine is handed
 * back through onEngineUsed after every pass, whatever its outcome.
 */
package com.dorbebex.mage.business.spatialphoto

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.dorbebex.mage.business.spatialphoto.common.ResultCode
import com.dorbebex.mage.business.spatialphoto.interfaces.GenerationCallback
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withTimeoutOrNull

class RunGenerationTask(
    private val engine: MAGESpatialPhotoGenerateEngine,
    private val context: Context?,
    private val callback: GenerationCallback?,
    private val bitmap: Bitmap
) {
    suspend fun run() {
        try {
            val initCode = engine.ensureInitialized(context)
            if (initCode != ResultCode.SUCCESS) {
                engine.isGenerating.set(false)
                callback?.onResult(null, initCode)
                Log.e("MAGESpatialPhotoGenerateEngine", "In run: initCode: $initCode")
                return
            }
            // compareAndSet consumes a cancel requested before this pass began. The flag is reset
            // for the next run, and both the cancel listener and the callback learn of the cancel.
            if (engine.cancelFlag.compareAndSet(true, false)) {
                Log.e("MAGESpatialPhotoGenerateEngine", "In run: cancelFlag was true, ignore this run")
                engine.isGenerating.set(false)
                engine.cancelListener?.onCancel(true)
                callback?.onResult(null, ResultCode.CANCEL)
                return
            }
            // The progress listener is forwarded to the algorithm on each pass, so a listener set
            // since the last pass is picked up.
            engine.progressListener?.let {
                engine.spatialPhotoAlgorithm?.setProgressListener(it)
            }
            engine.spatialPhotoResult?.clear()
            // withTimeoutOrNull yields null once 20000 ms pass, and the elvis maps that to
            // TIME_OUT. Otherwise resultCode is whatever SegmentationTask returned.
            engine.resultCode = withTimeoutOrNull(20000L) {
                BackgroundSegmentationTask(engine = engine, bitmap = bitmap).run()
            } ?: ResultCode.TIME_OUT
            Log.d("MAGESpatialPhotoGenerateEngine", "run: result code = ${engine.resultCode.name}")
            engine.isGenerating.set(false)
            when (engine.resultCode) {
                ResultCode.TIME_OUT -> {
                    Log.d("MAGESpatialPhotoGenerateEngine", "run: timeout!")
                    // withTimeoutOrNull cancels only the coroutine, so the algorithm is also told
                    // to cancel.
                    engine.spatialPhotoAlgorithm?.cancel()
                    callback?.onResult(null, engine.resultCode)
                }
                ResultCode.SUCCESS -> {
                    Log.d("MAGESpatialPhotoGenerateEngine", "run: succeed!")
                    callback?.onResult(engine.spatialPhotoResult!!, ResultCode.SUCCESS)
                }
                else -> {
                    Log.d("MAGESpatialPhotoGenerateEngine", "run: failed!")
                    callback?.onResult(null, engine.resultCode)
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is reported as CANCEL and then rethrown, so the calling coroutine still
            // ends as cancelled.
            engine.isGenerating.set(false)
            callback?.onResult(null, ResultCode.CANCEL)
            throw e
        } catch (t: Exception) {
            // Any other exception, including one thrown by a callback inside the try, ends as
            // UNKNOWN_ERROR and is not rethrown.
            engine.isGenerating.set(false)
            Log.e("MAGESpatialPhotoGenerateEngine", "run exception", t)
            callback?.onResult(null, ResultCode.UNKNOWN_ERROR)
        } finally {
            Log.d("MAGESpatialPhotoGenerateEngine", "RUN END")
            if (engine.useAutoRelease) {
                Log.d("MAGESpatialPhotoGenerateEngine", "start AutoRelease")
                engine.onEngineUsed()
            }
        }
    }
}
