/*
 * Writes the composition info from a SaveParam into the render_config.cfg in dir. The file is
 * parsed as JSON. If it holds "main_lock_info", that block becomes a CompositionInfo, and the
 * engine's updateConfigInfo combines it with the caller's param to give the final params.
 * Otherwise a copy of param is used. The main, second and third lock infos are then merged into
 * their keys, the three desktop infos replace theirs, and the engine's updateDepthStatus may edit
 * the JSON. The result is written back with two-space indentation. A missing file reports
 * CONFIG_FILE_NOT_EXIST, and any exception reports UPDATE_CFG_FAILED.
 */
package com.dorbebex.mage.business.spatialphoto

import android.util.Log
import com.dorbebex.mage.business.spatialphoto.common.ResultCode
import com.dorbebex.mage.business.spatialphoto.data.CompositionInfo
import com.dorbebex.mage.business.spatialphoto.data.SaveParam
import com.dorbebex.mage.business.spatialphoto.interfaces.SaveCallback
import com.dorbebex.mage.business.spatialphoto.util.JsonHelper
import org.json.JSONObject
import java.io.File

/**
 * 将保存参数中的构图信息写入 render_config.cfg
 */
class UpdateConfigJob(
    private val dir: String,
    private val callback: SaveCallback?,
    private val param: SaveParam?,
    private val engine: MAGESpatialPhotoGenerateEngine
) {

    fun execute() {
        try {
            val configFile = File(dir, "render_config.cfg")
            if (!configFile.exists()) {
                Log.e(
                    "MAGESpatialPhotoGenerateEngine",
                    "in updateConfig, configFile not exist! configFile: ${configFile.absolutePath}"
                )
                callback?.onResult(ResultCode.CONFIG_FILE_NOT_EXIST)
                return
            }
            Log.i("MAGESpatialPhotoGenerateEngine", "AssetFile dir is /'${dir}/'.")
            val jsonObject = JSONObject(configFile.readText())
            val mainLockInfo = jsonObject.optJSONObject("main_lock_info")
            // A null param gives null here, so every merge and desktop step below is skipped
            // unless updateConfigInfo returns params. updateDepthStatus still runs either way.
            var finalSaveParam: SaveParam? = param?.copy()
            // 配置文件中存在 main_lock_info 时，据此更新保存参数
            if (mainLockInfo != null) {
                // Missing numeric keys default to 0. For templatePath, a literal "null" string or
                // an empty string becomes null.
                val mainCompositionInfo = CompositionInfo(
                    mainLockInfo.optDouble("offsetX", 0.0).toFloat(),
                    mainLockInfo.optDouble("offsetY", 0.0).toFloat(),
                    mainLockInfo.optDouble("scaleRatio", 0.0).toFloat(),
                    mainLockInfo.optInt("screenW", 0),
                    mainLockInfo.optInt("screenH", 0),
                    mainLockInfo.optString("templatePath", null).takeIf { it != "null" }?.takeIf { it.isNotEmpty() }
                )
                // A screen-size mismatch between param and the file is only logged. Processing
                // goes on and the engine still combines the two.
                if (param?.mainCompositionInfo != null &&
                    (param.mainCompositionInfo?.screenHeight != mainCompositionInfo.screenHeight ||
                            param.mainCompositionInfo?.screenWidth != mainCompositionInfo.screenWidth)
                ) {
                    Log.e("MAGESpatialPhotoGenerateEngine", "SaveParams mainCompositionInfo different with those in asserFile.")
                }
                // The original param is passed, not the copy, and the returned value replaces the
                // copy.
                finalSaveParam = engine.updateConfigInfo(param, mainCompositionInfo)
            }
            // 合并 mainCompositionInfo
            if (finalSaveParam?.mainCompositionInfo != null) {
                // The !! is needed because the null check above does not smart-cast a property of
                // another object; it cannot fail unless that property changes in between.
                JsonHelper.mergeCompositionInfo(jsonObject,
                    "main_lock_info", finalSaveParam.mainCompositionInfo!!)
                Log.d("MAGESpatialPhotoGenerateEngine",
                    "in updateConfig, mainCompositionInfo: ${
                        JsonHelper.compositionInfoToJson(
                            finalSaveParam.mainCompositionInfo!!
                        )}")
            }
            // 合并 secondCompositionInfo
            if (finalSaveParam?.secondCompositionInfo != null) {
                JsonHelper.mergeCompositionInfo(
                    jsonObject, "second_lock_info",
                    finalSaveParam.secondCompositionInfo!!)
                Log.d("MAGESpatialPhotoGenerateEngine", "in updateConfig, secondCompositionInfo: ${
                    JsonHelper.compositionInfoToJson(
                        finalSaveParam.secondCompositionInfo!!
                    )}"
                )
            }
            // 合并 thirdCompositionInfo
            if (finalSaveParam?.thirdCompositionInfo != null) {
                JsonHelper.mergeCompositionInfo(
                    jsonObject, "third_lock_info",
                    finalSaveParam.thirdCompositionInfo!!)
                Log.d("MAGESpatialPhotoGenerateEngine", "in updateConfig, thirdCompositionInfo: ${
                    JsonHelper.compositionInfoToJson(
                        finalSaveParam.thirdCompositionInfo!!
                    )}"
                )
            }
            // 写入 mainDesktopInfo
            finalSaveParam?.mainDesktopInfo?.let {
                // Unlike the lock infos, which are merged into the existing objects, each desktop
                // entry is replaced whole by put.
                jsonObject.put("main_desktop_info",
                    JsonHelper.desktopCompositionInfoToJson(it))
            }
            // 写入 secondDesktopInfo
            finalSaveParam?.secondDesktopInfo?.let {
                jsonObject.put("second_desktop_info",
                    JsonHelper.desktopCompositionInfoToJson(it))
            }
            // 写入 thirdDesktopInfo
            finalSaveParam?.thirdDesktopInfo?.let {
                jsonObject.put("third_desktop_info",
                    JsonHelper.desktopCompositionInfoToJson(it))
            }
            // This receives the original param, not finalSaveParam. It runs before the write, so
            // any change it makes to jsonObject is saved.
            engine.updateDepthStatus(jsonObject,param)
            // 写回配置文件
            configFile.writeText(jsonObject.toString(2))
            // The callback is notified before the success log line.
            callback?.onResult(ResultCode.SUCCESS)
            Log.d("MAGESpatialPhotoGenerateEngine", "in updateConfig, update config success!")
        } catch (e: Exception) {
            // Failures before writeText leave the file unchanged. Malformed JSON, I/O errors and
            // exceptions thrown by engine calls all end here.
            Log.e("MAGESpatialPhotoGenerateEngine", "in updateConfig, Unable to update config: ${e.message}")
            callback?.onResult(ResultCode.UPDATE_CFG_FAILED)
        }
    }
}
