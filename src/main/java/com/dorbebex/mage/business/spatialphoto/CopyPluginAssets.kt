/*
 * Copies the plugin APK and its XML config into targetDir and reports the outcome through the
 * optional callback. The app's bundled assets are used when both files are listed at the assets
 * root. Otherwise the two files are copied from the resource path that MAGESpatialPhotoResEngine
 * returns. The codes reported here are SUCCESS, FAILURE when the directory cannot be created,
 * ASSETS_SRC_FILE_NOT_EXIST when a fallback source is absent, and SAVE_APK_FAILED when a copy
 * throws.
 */
package com.dorbebex.mage.business.spatialphoto

import android.content.Context
import android.util.Log
import com.hihonor.dataupdate.MAGESpatialPhotoResEngine
import com.dorbebex.mage.business.spatialphoto.common.ResultCode
import com.dorbebex.mage.business.spatialphoto.interfaces.SaveCallback
import java.io.File
import java.io.FileOutputStream
import unnamed.CommonHelper
import unnamed.ExceptionLogger2

class CopyPluginAssets(
    private val targetDir: String,
    private val callback: SaveCallback?,
    private val context: Context
) {
    suspend fun run() {
        val targetDirectory = File(targetDir)
        // An existing directory is reused as is, and any files already in it are overwritten
        // below.
        if (!targetDirectory.exists()) {
            val created = targetDirectory.mkdirs()
            if (!created) {
                Log.e("MAGESpatialPhotoGenerateEngine", "in copyRenderPluginApk, mkdirs failed!")
                callback?.onResult(ResultCode.FAILURE)
                return
            }
        }

        val startTime = System.currentTimeMillis()
        val assets = context.assets
        // list("") lists the assets root; a null AssetManager gives an empty array, which sends
        // control to the fallback branch.
        val assetsList = assets?.list("").orEmpty()
        val pluginApk = File(targetDir, "ThreeDPhotoPlugin.apk")
        val pluginXmlDoc = File(targetDir, "livepaper_config.xml")

        // Both names must be present; if only one is bundled, both files come from the resource
        // path instead.
        if (assetsList.contains("ThreeDPhotoPlugin.apk") && assetsList.contains("livepaper_config.xml")) {
            try {
                assets?.open("ThreeDPhotoPlugin.apk").use { input ->
                    FileOutputStream(pluginApk).use { output ->
                        val buffer = ByteArray(1024)
                        while (input != null) {
                            val read = input.read(buffer)
                            // The buffer holds 1024 bytes per chunk, and the loop stops when read
                            // returns -1 at the end of the stream.
                            if (read <= 0) {
                                break
                            }
                            output.write(buffer, 0, read)
                        }
                        output.flush()
                    }
                }
                Log.d("MAGESpatialPhotoGenerateEngine", "in copyRenderPluginApk, copy apk success!")
                assets?.open("livepaper_config.xml").use { input ->
                    FileOutputStream(pluginXmlDoc).use { output ->
                        val buffer = ByteArray(1024)
                        while (input != null) {
                            val read = input.read(buffer)
                            if (read <= 0) {
                                break
                            }
                            output.write(buffer, 0, read)
                        }
                        output.flush()
                    }
                }
                Log.d("MAGESpatialPhotoGenerateEngine", "in copyRenderPluginApk, copy xml success!")
                // Success is reported only after both files are fully written and both streams are
                // closed.
                callback?.onResult(ResultCode.SUCCESS)
            } catch (e: Exception) {
                ExceptionLogger2.logException(
                    e,
                    StringBuilder("in copyRenderPluginApk, Unable to copy resources:  "),
                    "MAGESpatialPhotoGenerateEngine"
                )
                // A failure in either copy lands here, so the APK may already be written when the
                // XML copy fails.
                callback?.onResult(ResultCode.SAVE_APK_FAILED)
                return
            }
        } else {
            Log.d("MAGESpatialPhotoGenerateEngine", "in copyRenderPluginApk, assertManager doesn't contains resources ThreeDPhotoPlugin.apk livepaper_config.xml")
            val applicationContext = context.applicationContext
            // Source files are expected under "/assets/" beneath the path the resource engine
            // returns for the application context.
            val assetPath = MAGESpatialPhotoResEngine.getInstance().getSpatialPhotoResPath(applicationContext)
            val storePluginApk = CommonHelper.concat(assetPath, "/assets/ThreeDPhotoPlugin.apk")
            val pluginApkSrc = File(storePluginApk)
            val storePluginXml = CommonHelper.concat(assetPath, "/assets/livepaper_config.xml")
            val pluginXmlSrc = File(storePluginXml)

            Log.d("MAGESpatialPhotoGenerateEngine", "in copyRenderPluginAssets, apkPath: $storePluginApk, xmlPath: $storePluginXml")

            // Checking both files before copying means neither file is copied when one of the pair
            // is missing.
            if (!pluginApkSrc.exists() || !pluginXmlSrc.exists()) {
                Log.e("MAGESpatialPhotoGenerateEngine", "in copyRenderPluginApk, apk or xml not exist!")
                callback?.onResult(ResultCode.ASSETS_SRC_FILE_NOT_EXIST)
                return
            }

            try {
                // overwrite = true replaces an earlier copy; without it, copyTo throws
                // FileAlreadyExistsException when the target exists.
                pluginApkSrc.copyTo(pluginApk, overwrite = true)
                pluginXmlSrc.copyTo(pluginXmlDoc, overwrite = true)
                Log.i("MAGESpatialPhotoGenerateEngine", "Resources copied successfully to target directory.")
                callback?.onResult(ResultCode.SUCCESS)
            } catch (e: Exception) {
                ExceptionLogger2.logException(
                    e,
                    StringBuilder("Unable to copy resources by path:  "),
                    "MAGESpatialPhotoGenerateEngine"
                )
                callback?.onResult(ResultCode.SAVE_APK_FAILED)
                return
            }
        }
        // Every failure returns early, so this line runs only on the success paths and the logged
        // time covers both copies.
        Log.d("MAGESpatialPhotoGenerateEngine", "save apk and xml: ${System.currentTimeMillis() - startTime} ms")
    }
}
