package com.misadex.ipspace.wallpaper.native_.data.parser

import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.wx.desktop.common.ini.bean.IniDataCheck
import com.wx.desktop.common.ini.bean.IniGlobalValue
import com.wx.desktop.common.ini.bean.IniLimit
import com.wx.desktop.common.ini.bean.IniOpenContent
import com.wx.desktop.common.ini.bean.IniScene
import com.wx.desktop.common.ini.bean.IniSceneContent
import com.wx.desktop.common.ini.bean.IniSceneVideo
import com.wx.desktop.common.ini.bean.IniTrigger
import com.wx.desktop.common.ini.bean.IniVideoChange
import java.io.File

class WallpaperConfigParser {

    private val gson = Gson()

    /**
     * Lists keep the file's element order, with failed elements removed. The two maps use the key
     * array entries as keys.
     */
    data class ParsedConfig(
        val iniSceneList: List<IniScene>,
        val iniSceneContentList: List<IniSceneContent>,
        val iniSceneVideoList: List<IniSceneVideo>,
        val iniVideoChangeList: List<IniVideoChange>,
        val iniTriggerList: List<IniTrigger>,
        val iniOpenContentList: List<IniOpenContent>,
        val iniLimitList: List<IniLimit>,
        val iniDataCheckMap: Map<String, IniDataCheck>,
        val iniGlobalValueMap: Map<Int, Int>
    )

    /**
     * Returns null when the file is missing or anything fails while parsing the file as a whole. A
     * single bad element only removes that element.
     */
    fun parseConfig(configFilePath: String): ParsedConfig? {
        return try {
            ModuleSharedComponents.logger.i(
                TAG,
                "parseConfig: 解析配置文件 path=$configFilePath"
            )
            val file = File(configFilePath)
            // A missing file is logged as a warning and returns null without throwing.
            if (!file.exists()) {
                ModuleSharedComponents.logger.w(
                    TAG,
                    "parseConfig: 配置文件不存在 path=$configFilePath"
                )
                return null
            }
            // Any parse failure below, including a section that exists but is not an object or
            // array, is caught at the end of this method, so the whole config comes back null. An
            // empty file also ends up there, because it parses to JSON null.
            val jo = JsonParser.parseString(file.readText()).asJsonObject
            val parsed = ParsedConfig(
                iniSceneList = parseIniSceneList(jo),
                iniSceneContentList = parseIniSceneContentList(jo),
                iniSceneVideoList = parseIniSceneVideoList(jo),
                iniVideoChangeList = parseIniVideoChangeList(jo),
                iniTriggerList = parseIniTriggerList(jo),
                iniOpenContentList = parseIniOpenContentList(jo),
                iniLimitList = parseIniLimitList(jo),
                iniDataCheckMap = parseIniDataCheckMap(jo),
                iniGlobalValueMap = parseIniGlobalValueMap(jo)
            )
            // The counts logged here show how many entries survived per section, which is the only
            // record of entries that were dropped silently.
            ModuleSharedComponents.logger.i(
                TAG,
                "parseConfig: 解析成功 iniScene=${parsed.iniSceneList.size}, " +
                        "iniSceneContent=${parsed.iniSceneContentList.size}, " +
                        "iniSceneVideo=${parsed.iniSceneVideoList.size}, " +
                        "iniVideoChange=${parsed.iniVideoChangeList.size}, " +
                        "iniTrigger=${parsed.iniTriggerList.size}, " +
                        "iniOpenContent=${parsed.iniOpenContentList.size}, " +
                        "iniLimit=${parsed.iniLimitList.size}, " +
                        "iniDataCheck=${parsed.iniDataCheckMap.size}, " +
                        "iniGlobalValue=${parsed.iniGlobalValueMap.size}"
            )
            parsed
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(
                TAG,
                "parseConfig: 解析配置文件失败 path=$configFilePath",
                e
            )
            null
        }
    }

    private fun parseIniSceneList(jo: JsonObject): List<IniScene> {
        // A missing section or missing data array gives an empty list, so a file without this
        // section still parses.
        val wrapper = jo.getAsJsonObject("IniScene") ?: return emptyList()
        val data = wrapper.getAsJsonArray("data") ?: return emptyList()
        // Gson returns null for a JSON null element, so mapNotNull drops it without logging.
        // Elements that fail to convert are logged and dropped. Either way the list can be shorter
        // than the data array, and positions no longer match the file.
        return data.mapNotNull { elem ->
            try {
                gson.fromJson(elem, IniScene::class.java)
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(
                    TAG,
                    "parseIniSceneList: 解析IniScene失败",
                    e
                )
                null
            }
        }
    }

    private fun parseIniSceneContentList(jo: JsonObject): List<IniSceneContent> {
        val wrapper = jo.getAsJsonObject("IniSceneContent") ?: return emptyList()
        val data = wrapper.getAsJsonArray("data") ?: return emptyList()
        return data.mapNotNull { elem ->
            try {
                gson.fromJson(elem, IniSceneContent::class.java)
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(
                    TAG,
                    "parseIniSceneContentList: 解析IniSceneContent失败",
                    e
                )
                null
            }
        }
    }

    private fun parseIniSceneVideoList(jo: JsonObject): List<IniSceneVideo> {
        val wrapper = jo.getAsJsonObject("IniSceneVideo") ?: return emptyList()
        val data = wrapper.getAsJsonArray("data") ?: return emptyList()
        return data.mapNotNull { elem ->
            try {
                gson.fromJson(elem, IniSceneVideo::class.java)
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(
                    TAG,
                    "parseIniSceneVideoList: 解析IniSceneVideo失败",
                    e
                )
                null
            }
        }
    }

    private fun parseIniVideoChangeList(jo: JsonObject): List<IniVideoChange> {
        val wrapper = jo.getAsJsonObject("IniVideoChange") ?: return emptyList()
        val data = wrapper.getAsJsonArray("data") ?: return emptyList()
        return data.mapNotNull { elem ->
            try {
                gson.fromJson(elem, IniVideoChange::class.java)
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(
                    TAG,
                    "parseIniVideoChangeList: 解析IniVideoChange失败",
                    e
                )
                null
            }
        }
    }

    private fun parseIniTriggerList(jo: JsonObject): List<IniTrigger> {
        val wrapper = jo.getAsJsonObject("IniTrigger") ?: return emptyList()
        val data = wrapper.getAsJsonArray("data") ?: return emptyList()
        return data.mapNotNull { elem ->
            try {
                gson.fromJson(elem, IniTrigger::class.java)
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(
                    TAG,
                    "parseIniTriggerList: 解析IniTrigger失败",
                    e
                )
                null
            }
        }
    }

    private fun parseIniOpenContentList(jo: JsonObject): List<IniOpenContent> {
        val wrapper = jo.getAsJsonObject("IniOpenContent") ?: return emptyList()
        val data = wrapper.getAsJsonArray("data") ?: return emptyList()
        return data.mapNotNull { elem ->
            try {
                gson.fromJson(elem, IniOpenContent::class.java)
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(
                    TAG,
                    "parseIniOpenContentList: 解析IniOpenContent失败",
                    e
                )
                null
            }
        }
    }

    private fun parseIniLimitList(jo: JsonObject): List<IniLimit> {
        val wrapper = jo.getAsJsonObject("IniLimit") ?: return emptyList()
        val data = wrapper.getAsJsonArray("data") ?: return emptyList()
        return data.mapNotNull { elem ->
            try {
                gson.fromJson(elem, IniLimit::class.java)
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(
                    TAG,
                    "parseIniLimitList: 解析IniLimit失败",
                    e
                )
                null
            }
        }
    }

    private fun parseIniDataCheckMap(jo: JsonObject): Map<String, IniDataCheck> {
        val wrapper = jo.getAsJsonObject("IniDataCheck") ?: return emptyMap()
        val keys = wrapper.getAsJsonArray("key") ?: return emptyMap()
        val data = wrapper.getAsJsonArray("data") ?: return emptyMap()
        val result = mutableMapOf<String, IniDataCheck>()
        // The key and data arrays are matched by position, and only the shorter length is used.
        // For example, 3 keys and 2 data entries give 2 entries, and the third key is ignored. A
        // repeated key keeps the data from its last position.
        for (i in 0 until minOf(keys.size(), data.size())) {
            try {
                val keyStr = keys[i].asString
                val dataObj = gson.fromJson(data[i], IniDataCheck::class.java)
                result[keyStr] = dataObj
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(
                    TAG,
                    "parseIniDataCheckMap: 解析IniDataCheck失败 index=$i",
                    e
                )
            }
        }
        return result
    }

    private fun parseIniGlobalValueMap(jo: JsonObject): Map<Int, Int> {
        val wrapper = jo.getAsJsonObject("IniGlobalValue") ?: return emptyMap()
        val keys = wrapper.getAsJsonArray("key") ?: return emptyMap()
        val data = wrapper.getAsJsonArray("data") ?: return emptyMap()
        val result = mutableMapOf<Int, Int>()
        for (i in 0 until minOf(keys.size(), data.size())) {
            try {
                // A key that is not a number fails only this index, which is logged and skipped.
                // The remaining pairs are still read.
                val keyInt = keys[i].asInt
                val dataObj = gson.fromJson(data[i], IniGlobalValue::class.java)
                // Only the value field of each entry is kept. A JSON null in data gives a null
                // object here, so that index fails and is logged.
                result[keyInt] = dataObj.value
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(
                    TAG,
                    "parseIniGlobalValueMap: 解析IniGlobalValue失败 index=$i",
                    e
                )
            }
        }
        return result
    }

    companion object {
        private const val TAG = "wp_WallpaperConfigParser"
    }
}
