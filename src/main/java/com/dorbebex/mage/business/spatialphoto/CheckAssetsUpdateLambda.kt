/*
 * Decides whether the spatial-photo assets in a directory need refreshing and reports the answer
 * through the optional callback on the main thread. The answer is false only when the engine finds
 * the assets, the directory holds render_config.cfg, and that file's version is at least the
 * version stored in shared preferences. A missing directory, a missing config file or any
 * exception while reading or parsing yields true.
 */
package com.dorbebex.mage.business.spatialphoto

import android.content.Context
import android.util.Log
import com.hihonor.dataupdate.MAGESpatialPhotoSpUtils
import com.dorbebex.mage.business.spatialphoto.interfaces.CheckAssetsCallback
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class CheckAssetsUpdateLambda(
    private val assetDir: String,
    private val engine: MAGESpatialPhotoGenerateEngine,
    private val context: Context,
    private val callback: CheckAssetsCallback?,
) {
    suspend operator fun invoke() {
        var needUpdate = false
        try {
            Log.d("MAGESpatialPhotoGenerateEngine", "in checkAssetsNeedUpdate, assetDir: $assetDir")
            if (engine.checkAssetsExist(assetDir)) {
                val configFile = File(assetDir, "render_config.cfg")
                if (configFile.exists()) {
                    val configContent = configFile.readText()
                    val configJson = JSONObject(configContent)
                    // A missing or non-integer spatialphoto_version counts as 0, so any stored
                    // version above 0 forces an update.
                    val assetVersion = configJson.optInt("spatialphoto_version", 0)
                    val currentVersion = MAGESpatialPhotoSpUtils.readInSP(context, "key_res_current_version_name", 0)

                    Log.d("MAGESpatialPhotoGenerateEngine", "in checkAssetsNeedUpdate, assetVersion: " +
                            "$assetVersion, currentVersion: $currentVersion")
                    // Example: a stored version of 3 against an asset version of 2 gives true,
                    // while 2 against 2 gives false, so equal versions never update.
                    needUpdate = currentVersion > assetVersion
                    if (needUpdate) {
                        Log.d("MAGESpatialPhotoGenerateEngine", "in checkAssetsNeedUpdate, need update!")
                    } else {
                        Log.d("MAGESpatialPhotoGenerateEngine", "in checkAssetsNeedUpdate, don't need update!")
                    }
                } else {
                    Log.e("MAGESpatialPhotoGenerateEngine",
                        "in checkAssetsNeedUpdate, configFile not exist: ${configFile.absolutePath}"
                    )
                    needUpdate = true
                }
            } else {
                needUpdate = true
            }
        } catch (e: Exception) {
            Log.e("MAGESpatialPhotoGenerateEngine", "in checkAssetsNeedUpdate, error, treat as need update", e)
            needUpdate = true
        }

        // The callback always runs on the main dispatcher, whatever thread invoke was called from;
        // with a null callback the result is simply dropped.
        withContext(Dispatchers.Main) {
            callback?.onResult(needUpdate)
        }
    }
}
