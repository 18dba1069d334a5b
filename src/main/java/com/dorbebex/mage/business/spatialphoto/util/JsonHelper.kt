package com.dorbebex.mage.business.spatialphoto.util

import android.util.Log

import com.dorbebex.mage.business.spatialphoto.data.CompositionInfo
import com.dorbebex.mage.business.spatialphoto.data.DesktopCompositionInfo
import com.dorbebex.mage.business.spatialphoto.enums.CompositionType

import java.io.File

import org.json.JSONObject

/**
 * Helper class for JSON operations.
 * 
 * Provides utilities for creating and manipulating JSON objects for composition information,
 * camera information, version information, and other spatial photo metadata.
 */
object JsonHelper {
    const val VERSION_KEY: String = "spatialphoto_version"
    const val KEY_RES_CURRENT_VERSION_NAME: String = "key_res_current_version_name"

    private const val TAG: String = "JsonHelper"
    /**
     * Creates a composition JSON object and adds it to the root JSON object.
     * 
     * @param root The root JSON object to add the composition to.
     * @param compositionInfo The composition information.
     * @param lookAt The look-at vector (optional).
     * @param type The composition type.
     */
    fun createCompositionJson(
        root: JSONObject,
        compositionInfo: CompositionInfo,
        lookAt: FloatArray?,
        type: CompositionType,
    ) {
        val compositionJson = JSONObject()
        compositionJson.put("offsetX", compositionInfo.offsetX)
        compositionJson.put("offsetY", compositionInfo.offsetY)
        compositionJson.put("scaleRatio", compositionInfo.scaleRatio)
        compositionJson.put("screenW", compositionInfo.screenWidth)
        compositionJson.put("screenH", compositionInfo.screenHeight)
        val templatePath = compositionInfo.templatePath
        // A null or empty template path is left out of the JSON.
        if (templatePath != null && templatePath.length > 0) {
            compositionJson.put("templatePath", templatePath)
        }
        if (lookAt != null) {
            // The vector is stored as one comma-joined string. For example, [0.0, 0.0, -1.0]
            // becomes "0.0,0.0,-1.0".
            compositionJson.put("lookAt", lookAt.joinToString(separator = ","))
        }
        val keyName =
            when (type) {
                CompositionType.MAIN -> "main_lock_info"
                CompositionType.SECOND -> "second_lock_info"
                CompositionType.THIRD -> "third_lock_info"
            }

        // Any existing entry under this key is replaced whole.
        root.put(keyName, compositionJson)
    }

    /**
     * Puts the Spatial Photo camera information into the root JSON object.
     * 
     * @param root The root JSON object to add the camera information to.
     * @param virCameraInfo The camera information array.
     */
    fun putSpatialPhotoCamera(
        root: JSONObject,
        virCameraInfo: FloatArray?,
    ) {
        // A null or empty array leaves root unchanged.
        if (virCameraInfo == null || virCameraInfo.isEmpty()) {
            Log.e(TAG, "putSpatialPhotoCamera virCameraInfo is null or empty")
            return
        }
        val result = virCameraInfo.joinToString(separator = ",")
        root.put("spatialphoto_camera", result)
    }

    fun appendJsonBToConfigFile(
        configFile: File,
        jsonBString: String,
    ) {
        if (!configFile.exists()) {
            // Only logged. readText then throws FileNotFoundException, which is caught below, so
            // nothing is written.
            Log.e(TAG, "appendJsonBToConfigFile: configFile not exists")
        }

        try {
            val aString = configFile.readText()
            val jsonA = JSONObject(aString)
            val jsonB = JSONObject(jsonBString)
            // Top-level keys from B overwrite A, and nested objects are replaced, not merged. For
            // example, A {"a":1,"b":{"x":1}} with B {"b":{"y":2}} gives {"a":1,"b":{"y":2}}.
            jsonB.keys().forEach { key ->
                jsonA.put(key, jsonB.get(key))
            }
            // The whole file is rewritten, with no indentation.
            configFile.writeText(jsonA.toString())
        } catch (e: Exception) {
            Log.e(TAG, "appendJsonBToConfigFile failed", e)
        }
    }

    /**
     * Creates a JSON object from composition information.
     * 
     * @param info The composition information.
     * @return The JSON object representing the composition information.
     */
    fun compositionInfoToJson(info: CompositionInfo): JSONObject =
        JSONObject().apply {
            put("offsetX", info.offsetX)
            put("offsetY", info.offsetY)
            put("scaleRatio", info.scaleRatio)
            put("screenW", info.screenWidth)
            put("screenH", info.screenHeight)
            // Unlike createCompositionJson, an empty template path is still written here.
            info.templatePath?.let { put("templatePath", it) }
        }

    /**
     * Merges composition information with existing JSON data.
     * 
     * @param jsonObject The root JSON object.
     * @param key The key to merge the composition information under.
     * @param info The composition information to merge.
     */
    fun mergeCompositionInfo(
        jsonObject: JSONObject,
        key: String,
        info: CompositionInfo,
    ) {
        // A missing or non-object entry starts from an empty object.
        val json = jsonObject.optJSONObject(key) ?: JSONObject()
        val newJson = compositionInfoToJson(info)
        // Only an existing lookAt survives. Every other old field is replaced by the new info or
        // dropped.
        if (json.has("lookAt")) {
            newJson.put("lookAt", json.getString("lookAt"))
        } else {
            val cameraStr = jsonObject.optString("spatialphoto_camera", "")
            if (cameraStr.isNotEmpty()) {
                val cameraInfo = cameraStr.split(",")
                // Elements 8..10 of the camera info hold the look-at vector
                if (cameraInfo.size >= 11) {
                    // For a camera string of 11 values v0..v10, lookAt becomes "v8,v9,v10". With
                    // fewer values, no lookAt is written.
                    val lookAtStr = "${cameraInfo[8]},${cameraInfo[9]},${cameraInfo[10]}"
                    Log.d(TAG, "mergeCompositionInfo: use cameraStr: $cameraStr, lookAtStr: $lookAtStr")
                    newJson.put("lookAt", lookAtStr)
                }
            } else {
                // The default look-at is used only when there is no camera string at all.
                newJson.put("lookAt", "0,0,-1")
            }
        }
        jsonObject.put(key, newJson)
    }

    /**
     * Puts the spatial photo version into the root JSON object.
     * 
     * @param root The root JSON object to add the version to.
     * @param versionInt The version integer.
     */
    fun putSpatialPhotoVersion(
        root: JSONObject,
        versionInt: Int,
    ) {
        root.put(VERSION_KEY, versionInt)
    }

    /**
     * Screen size is written under screenW and screenH. This form has no templatePath or lookAt.
     */
    fun desktopCompositionInfoToJson(info: DesktopCompositionInfo): JSONObject {
        val root = JSONObject()
        root.put("offsetX", info.offsetX)
        root.put("offsetY", info.offsetY)
        root.put("screenW", info.screenSizeX)
        root.put("screenH", info.screenSizeY)
        root.put("scaleRatio", info.scaleRatio)
        return root
    }
}
