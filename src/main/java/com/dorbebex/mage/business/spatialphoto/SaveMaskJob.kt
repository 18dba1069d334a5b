/*
 * Saves a bitmap mask as a file in dir, then records it under "mask_path" in that directory's
 * render_config.cfg. The mask becomes a buffer, which the engine's shared SpatialPhotoAlgorithm
 * saves; if that fails, a Java helper saves it instead. Once the mask is saved, the algorithm is
 * released and the engine is marked invalid. Only then is the config file read, edited and written
 * back. Each outcome goes to the optional callback as a ResultCode.
 */
package com.dorbebex.mage.business.spatialphoto

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.hihonor.dataupdate.MAGESpatialPhotoResEngine
import com.dorbebex.mage.business.spatialphoto.common.ResultCode
import com.dorbebex.mage.business.spatialphoto.common.SpatialPhotoAlgorithm
import com.dorbebex.mage.business.spatialphoto.interfaces.SaveCallback
import com.dorbebex.mage.business.spatialphoto.util.BitmapHelper
import org.json.JSONObject
import java.io.File

/**
 * 保存蒙版并在 render_config.cfg 中记录蒙版路径
 */
class SaveMaskJob(
    private val bitmap: Bitmap,
    private val callback: SaveCallback?,
    private val engine: MAGESpatialPhotoGenerateEngine,
    private val dir: String,
    private val context: Context
) {

    fun execute() {
        try {
            val startTime = System.currentTimeMillis()
            val mask = bitmap
            val width = mask.width
            val height = mask.height
            // A null buffer skips both save attempts, so result stays false and SAVE_MASK_FAILED
            // is reported.
            val buffer = BitmapHelper.convertMaskBuffer(mask, width, height)
            var result = false
            if (buffer != null) {
                // 确保算法类已初始化
                if (engine.spatialPhotoAlgorithm == null) {
                    val appContext = context.applicationContext
                    // The algorithm is created lazily from the resource path and stored on the
                    // engine, so later jobs reuse it until it is cleared below.
                    val spatialPhotoResPath = MAGESpatialPhotoResEngine.getInstance()
                        .getSpatialPhotoResPath(appContext)
                    engine.spatialPhotoAlgorithm = SpatialPhotoAlgorithm.getInstance(spatialPhotoResPath)
                }
                // If the algorithm is still null, the elvis yields false and control falls through
                // to the Java fallback, the same as a native failure.
                result = engine.spatialPhotoAlgorithm?.saveMaskByBuffer(dir, buffer, width, height) ?: false
                if (!result) {
                    Log.e("MAGESpatialPhotoGenerateEngine",
                        "in updateMask, saveMaskByBuffer failed! use Java saveMask")
                    result = BitmapHelper.saveMask(buffer, width, height, dir)  //调用 java 库
                }
            }
            if(!result) {
                Log.e(
                    "MAGESpatialPhotoGenerateEngine",
                    "in updateMask, saveMask failed!"
                )
                callback?.onResult(ResultCode.SAVE_MASK_FAILED)
                return
            }
            // This teardown runs as soon as the mask is saved, before the config check, so even a
            // CONFIG_FILE_NOT_EXIST result leaves the engine invalid and the algorithm destroyed.
            engine.spatialPhotoAlgorithm = null
            SpatialPhotoAlgorithm.safeDestroy()
            engine.engineValid = false
            val endTime = System.currentTimeMillis()
            Log.d("MAGESpatialPhotoGenerateEngine", "in updateMask, save mask: ${endTime - startTime} ms")
            // 更新配置文件
            val configFile = File(dir, "render_config.cfg")
            // When the config is missing, the mask file has already been written, yet the caller
            // gets a failure code.
            if (!configFile.exists()) {
                Log.e(
                    "MAGESpatialPhotoGenerateEngine",
                    "in updateMask, configFile not exist! configFile: " + configFile.absolutePath
                )
                callback?.onResult(ResultCode.CONFIG_FILE_NOT_EXIST)
                return
            }
            val config = JSONObject(configFile.readText())
            // A relative file name is stored, not the full dir path; put replaces any earlier
            // "mask_path" value.
            config.put("mask_path", "mask.png")
            // 写回配置文件
            configFile.writeText(config.toString(2))
            Log.d("MAGESpatialPhotoGenerateEngine", "in updateMask, update config success!")
            callback?.onResult(ResultCode.SUCCESS)
        } catch (e: Exception) {
            Log.e(
                "MAGESpatialPhotoGenerateEngine",
                "in updateMask, Unable to update mask: ${e.message}"
            )
            // Any exception, including malformed JSON in the config or an I/O error, is reported
            // as SAVE_MASK_FAILED, the same code as a failed save.
            callback?.onResult(ResultCode.SAVE_MASK_FAILED)
        }
    }
}
