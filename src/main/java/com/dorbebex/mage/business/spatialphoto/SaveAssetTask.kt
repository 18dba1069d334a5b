/*
 * Saves the generated asset into a directory, guarded by the engine's isSaving flag so that only
 * one save runs at a time; a second caller gets BUSY. For the wallpaper caller it first writes
 * composition info from SaveParam and, when needSaveMask is set, the segmentation mask. Only then
 * does it hand the asset itself to the algorithm's saveAsset, together with the callback. Every
 * early failure goes through finishSave before reporting its ResultCode, and the success path
 * clears the same flags inline. So on every return after the flag was taken, isSaving is released
 * and a pending saveCancelFlag is acknowledged.
 */
package com.dorbebex.mage.business.spatialphoto

import android.util.Log
import com.dorbebex.mage.business.spatialphoto.common.ResultCode
import com.dorbebex.mage.business.spatialphoto.data.SaveParam
import com.dorbebex.mage.business.spatialphoto.enums.AssetType
import com.dorbebex.mage.business.spatialphoto.enums.CallerType
import com.dorbebex.mage.business.spatialphoto.interfaces.SaveCallback
import com.dorbebex.mage.business.spatialphoto.util.BitmapHelper
import java.io.File

class SaveAssetTask(
    private val engine: MAGESpatialPhotoGenerateEngine,
    private val callback: SaveCallback?,
    private val path: String,
    private val param: SaveParam?,
    private val assetType: AssetType
) {
    fun run() {
        // compareAndSet takes the flag atomically. If another save holds it, this call returns
        // BUSY without touching isSaving or saveCancelFlag.
        if (!engine.isSaving.compareAndSet(false, true)) {
            Log.e("MAGESpatialPhotoGenerateEngine", "saveAsset: isSaving!")
            callback?.onResult(ResultCode.BUSY)
            return
        }
        Log.d("MAGESpatialPhotoGenerateEngine", "saveAsset start, isSaving: ${engine.isSaving.get()}")
        val file = File(path)
        // An existing path is used as it is; otherwise the directory tree is created, and a
        // failure to create it ends the save with FAILURE.
        if (!file.exists() && !file.mkdirs()) {
            Log.e("MAGESpatialPhotoGenerateEngine", "in saveAsset, mkdirs failed!")
            finishSave()
            callback?.onResult(ResultCode.FAILURE)
            return
        }
        Log.d("MAGESpatialPhotoGenerateEngine", "in saveAsset, caller: ${engine.caller}")
        if (engine.caller == CallerType.WALLPAPER) {
            val startTime = System.currentTimeMillis()
            // Wallpaper saves need SaveParam for the composition info, so a null param fails with
            // SAVE_PARA_FAILED.
            if (param == null) {
                Log.e("MAGESpatialPhotoGenerateEngine", "in saveAsset, PhotoPara is null!")
                finishSave()
                callback?.onResult(ResultCode.SAVE_PARA_FAILED)
                return
            }
            try {
                // A missing algorithm gives -3, a negative value, so it fails the same way as a
                // negative result from saveCompositionInfo.
                val res = engine.spatialPhotoAlgorithm?.saveCompositionInfo(param) ?: -3
                if (res < 0) {
                    Log.e("MAGESpatialPhotoGenerateEngine", "in saveAsset, res is $res")
                    finishSave()
                    callback?.onResult(ResultCode.SAVE_PARA_FAILED)
                    return
                }
            } catch (e: Exception) {
                // Any exception from saveCompositionInfo is reported as SAVE_PARA_FAILED as well,
                // whatever its type.
                Log.e("MAGESpatialPhotoGenerateEngine", "in saveAsset, JSONException: " + e.message)
                finishSave()
                callback?.onResult(ResultCode.SAVE_PARA_FAILED)
                return
            }
            Log.d("MAGESpatialPhotoGenerateEngine", "saveAsset config: ${System.currentTimeMillis() - startTime} ms")
            if (engine.needSaveMask) {
                val startTime1 = System.currentTimeMillis()
                val maskBuffer = engine.spatialPhotoResult?.maskBuffer
                val maskWidth = engine.spatialPhotoResult?.maskWidth ?: 0
                val maskHeight = engine.spatialPhotoResult?.maskHeight ?: 0
                // The mask is written only when a buffer exists and both sizes are nonzero.
                // Otherwise saving carries on without it, and only the log records why.
                if (maskBuffer != null && maskWidth != 0 && maskHeight != 0) {
                    // The algorithm's buffer saver is tried first. A false from it, or no
                    // algorithm at all, falls back to BitmapHelper.saveMask, and only a failure of
                    // both ends the save with SAVE_MASK_FAILED.
                    var saveRet = engine.spatialPhotoAlgorithm?.saveMaskByBuffer(
                        path, maskBuffer, maskWidth, maskHeight
                    ) ?: false
                    if (!saveRet) {
                        Log.d("MAGESpatialPhotoGenerateEngine", "use kotlin saveMask")
                        saveRet = BitmapHelper.saveMask(maskBuffer, maskWidth, maskHeight, path, "MAGESpatialPhotoGenerateEngine")
                    }
                    Log.d("MAGESpatialPhotoGenerateEngine", "saveAsset mask: ${System.currentTimeMillis() - startTime1} ms")
                    if (!saveRet) {
                        Log.e("MAGESpatialPhotoGenerateEngine", "in saveAsset, saveMask failed!")
                        finishSave()
                        callback?.onResult(ResultCode.SAVE_MASK_FAILED)
                        return
                    }
                } else {
                    Log.d("MAGESpatialPhotoGenerateEngine", "maskBuffer == null: ${maskBuffer == null}, maskWidth: $maskWidth, maskHeight: $maskHeight")
                }
            }
        }
        val saveStartTime = System.currentTimeMillis()
        // Every caller, wallpaper or not, needs the algorithm here to write the asset.
        val algorithm = engine.spatialPhotoAlgorithm
        if (algorithm == null) {
            Log.e("MAGESpatialPhotoGenerateEngine", "in saveAsset, algorithm is null!")
            finishSave()
            callback?.onResult(ResultCode.FAILURE)
            return
        }
        // The callback is passed on to saveAsset; on this path the method itself never calls it.
        algorithm.saveAsset(path, assetType, callback)
        // param may still be null here for callers other than WALLPAPER.
        engine.updateDepthToConfig(path, param)
        Log.d("MAGESpatialPhotoGenerateEngine", "saveAsset: $path/${assetType.name}")
        Log.d("MAGESpatialPhotoGenerateEngine", "save 3D Asset time: ${System.currentTimeMillis() - saveStartTime} ms")
        // isSaving is cleared only after saveAsset and updateDepthToConfig return, so a save
        // attempted before then gets BUSY.
        engine.isSaving.set(false)
        Log.d("MAGESpatialPhotoGenerateEngine", "saveAsset end, isSaving: ${engine.isSaving.get()}")
        // A cancel requested during the save is consumed here and acknowledged to the cancel
        // listener, the same as in finishSave.
        if (engine.saveCancelFlag.compareAndSet(true, false)) {
            Log.d("MAGESpatialPhotoGenerateEngine", "saveAsset: saveCancelFlag is true, set false")
            engine.cancelListener?.onCancel(true)
        }
    }

    /**
     * Releases isSaving and acknowledges any pending save cancel. Callers run it before their
     * callback, so the callback sees the save as finished and could start another without getting
     * BUSY.
     */
    private fun finishSave() {
        engine.isSaving.set(false)
        if (engine.saveCancelFlag.compareAndSet(true, false)) {
            engine.cancelListener?.onCancel(true)
        }
    }
}
