package com.dorbebex.mage.business.spatialphoto.util

import android.content.Context
import android.util.Log

import com.dorbebex.mage.business.spatialphoto.data.AppConfig
import com.dorbebex.mage.business.spatialphoto.data.FilterConfig
import com.dorbebex.mage.business.spatialphoto.data.FpsConfig
import com.dorbebex.mage.business.spatialphoto.data.GenerateConfig
import com.dorbebex.mage.business.spatialphoto.data.ReboundConfig
import com.dorbebex.mage.business.spatialphoto.data.ReboundType
import com.dorbebex.mage.business.spatialphoto.data.RenderConfig

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

import org.json.JSONObject

import unnamed.CommonUtils2

/**
 * Parser for configuration files.
 * 
 * Handles parsing of application configuration files from assets or external paths,
 * including generation, rendering, and performance configurations.
 */
object ConfigParser {
    private const val TAG = "ConfigParser"
    /** Current configuration file content as JSON string */
    private var configJsonString: String? = null
    /** Flag indicating whether configuration is valid */
    private var validFlag: Boolean = false
    /** Current generation configuration */
    var generateConfig: GenerateConfig = GenerateConfig()
        /**
         * Only the parse methods replace this value.
         */
        private set

    /**
     * Gets the current configuration JSON string.
     * 
     * @return Configuration JSON string, or null if not parsed
     */
    val jsonString: String?
        get() = configJsonString
    /**
     * Checks if the current configuration is valid.
     * 
     * @return True if configuration is valid, false otherwise
     */
    val isValid: Boolean
        get() = validFlag

    /**
     * Parses complete application configuration from JSON string.
     * 
     * @param jsonStr JSON string containing application configuration
     * @return AppConfig object with parsed settings
     */
    private fun parse(jsonStr: String): AppConfig {
        // Any section that is absent or not an object gives null from optJSONObject. Its parser
        // then returns that config's defaults.
        val root = JSONObject(jsonStr)
        // fpsConfig
        val fpsConfig = parseFpsConfig(root.optJSONObject("fpsConfig"))
        val renderConfig = parseRenderConfig(root.optJSONObject("renderConfig"))
        val reboundConfig = parseReboundConfig(root.optJSONObject("reboundConfig"))
        val filterConfig = parseFilterConfig(root.optJSONObject("filterConfig"))
        val generateConfig = parseGenerateConfig(root.optJSONObject("generateConfig"))
        return AppConfig(fpsConfig, renderConfig, reboundConfig, filterConfig, generateConfig)
    }

    private fun parseFilterConfig(obj: JSONObject?): FilterConfig {
        // The fallback values below apply only when the section exists but a key is missing or
        // cannot be read as that type.
        if (obj == null) return FilterConfig()
        return FilterConfig(
            useEma = obj.optBoolean("useEma", false),
            emaCoef = obj.optDouble("emaCoef", 0.9).toFloat()
        )
    }

    private fun parseFpsConfig(obj: JSONObject?): FpsConfig {
        if (obj == null) return FpsConfig()
        return FpsConfig(
            renderFps = obj.optInt("renderFps", 60),
            imuFps = obj.optInt("imuFps", 100),
            fpsK = obj.optDouble("fpsK", 48.0).toFloat(),
            mappingCoef = obj.optDouble("mappingCoef", 0.114591).toFloat()
        )
    }

    /**
     * Parses configuration from assets directory.
     * 
     * @param context Android context for asset access
     * @param assetName Configuration file name in assets
     */
    fun parseFromAssets(context: Context, assetName: String = "sp_config.json") {
        // A missing asset throws IOException, and malformed JSON throws JSONException. Neither is
        // caught here, so validFlag keeps its previous value.
        val jsonStr = readTextFromAssets(context, assetName)
        // This is stored before parsing, so after a JSONException it holds the text that failed to
        // parse.
        configJsonString = jsonStr
        val root = JSONObject(jsonStr)
        // Only the generateConfig section is applied here, and the other sections are ignored.
        generateConfig = parseGenerateConfig(root.optJSONObject("generateConfig"))
        validFlag = true
        CommonUtils2.logDebug("parseFromAssets success: ", jsonStr, TAG)
    }

    /**
     * Parses generation configuration from JSON object.
     * 
     * @param obj JSON object containing generation configuration
     * @return GenerateConfig object with parsed settings
     */
    private fun parseGenerateConfig(obj: JSONObject?): GenerateConfig {
        if (obj == null) return GenerateConfig()
        return GenerateConfig(
            isSpatialPhotoEnable = obj.optBoolean("isSpatialPhotoEnable", true),
            maxSide = obj.optInt("maxSide", 5000),
            minSide = obj.optInt("minSide", 1024)
        )
    }

    private fun parseReboundConfig(obj: JSONObject?): ReboundConfig {
        if (obj == null) return ReboundConfig()
        // ReboundType.valueOf is case-sensitive. An unknown or differently cased name such as
        // "dampbytime" falls back to DampByTime.
        val typeStr = obj.optString("defaultReboundType", "DampByTime")
        val defaultType = try {
            ReboundType.valueOf(typeStr)
        } catch (e: IllegalArgumentException) {
            ReboundType.DampByTime
        }
        return ReboundConfig(
            useRebound = obj.optBoolean("useRebound", true),
            defaultReboundType = defaultType,
            reboundThreStart = obj.optDouble("reboundThreStart", 10.0).toFloat(),
            reboundThreEnd = obj.optDouble("reboundThreEnd", 10.0).toFloat(),
            reboundStableTime = obj.optDouble("reboundStableTime", 0.1).toFloat(),
            reboundTotalTime = obj.optDouble("reboundTotalTime", 2.0).toFloat(),
            reboundDampingFactor = obj.optDouble("reboundDampingFactor", 1.0).toFloat(),
        )
    }

    private fun parseRenderConfig(obj: JSONObject?): RenderConfig {
        if (obj == null) return RenderConfig()
        return RenderConfig(
            targetZ = obj.optDouble("targetZ", -1.0).toFloat(),
            rotateType = obj.optInt("rotateType", 0),
            maxPitch = obj.optDouble("maxPitch", 2.8).toFloat(),
            maxRoll = obj.optDouble("maxRoll", 2.8).toFloat(),
            defaultLookAt = obj.optDouble("defaultLookAt", -1.0).toFloat(),
            cameraEyeZ = obj.optDouble("cameraEyeZ", 0.0).toFloat(),
            zPlane = obj.optDouble("zPlane", 0.0).toFloat(),
        )
    }

    /**
     * use closes the asset stream even when reading throws.
     */
    private fun readTextFromAssets(context: Context, assetName: String): String =
        context.assets.open(assetName).use { input ->
            BufferedReader(InputStreamReader(input, Charsets.UTF_8), 8 * 1024)
                .readText()
        }

    private fun readTextFromPath(path: String): String? {
        val file = File(path)
        // A missing file gives null instead of throwing. Read errors on an existing file still
        // throw.
        if (!file.exists()) {
            CommonUtils2.logErrorLine("file not exist: ", path, TAG)
            return null
        }
        return file.readText(Charsets.UTF_8)
    }

    /**
     * Only the flag is reset. jsonString and generateConfig keep their last parsed values.
     */
    fun clear() {
        validFlag = false
    }

    fun parseFromFile(path: String) {
        try {
            val jsonStr = readTextFromPath(path)
            configJsonString = jsonStr
            // When the file is missing, configJsonString becomes null and generateConfig keeps its
            // previous value.
            jsonStr?.let {
                val root = JSONObject(it)
                generateConfig = parseGenerateConfig(root.optJSONObject("generateConfig"))
            }
            validFlag = jsonStr != null
            Log.d(TAG, "parseFromFile success: $jsonStr")
        } catch (e: Exception) {
            // Any read or JSON failure marks the config invalid. configJsonString may already hold
            // the unparsable text.
            validFlag = false
            Log.e(TAG, "parseFromFile failed", e)
        }
    }


}
