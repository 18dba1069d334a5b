/*
 * Stores a start time per id in MMKV as one JSON map under a single key, and reads the whole map
 * back on every call. Writes prune entries older than one day.
 */
package com.hihonor.android.thememanager.aimagic.utils

import com.google.gson.reflect.TypeToken
import com.hihonor.android.library.mmkv.MMKVManager
import com.hihonor.android.thememanager.utils.GsonUtils

object MMKVUtilAiMagic {
    private const val KEY_CREATE_TIME_THEME = "key_create_time_map_theme"
    private const val VALID_DURATION_MS =  24 * 60 * 60 * 1000  //内容有效期：1天

    private fun getMapStartTimeCache(): Map<String, Long> {
        return runCatching {
            // A missing, empty or unparsable stored value yields an empty map.
            MMKVManager.getInstance().decodeString(KEY_CREATE_TIME_THEME)?.takeIf { it.isNotEmpty() }?.let { jsonStr ->
                jsonToMap(jsonStr)
            }
        }.getOrNull() ?: emptyMap()
    }

    private fun jsonToMap(json: String): Map<String, Long> {
        val type = object : TypeToken<Map<String, Long>>() {}.type
        return GsonUtils.gson.fromJson<Map<String, Long>>(json, type)
    }

    /**
     * 根据主题包id获取指定数据
     */
    fun getStartTimeCreationTheme(id: String): Long? {
        return getMapStartTimeCache()[id]
    }

    /**
     * 增加指定主题id及对应的开始时间
     */
    fun putStartTimeCreationTheme(id: String, ms: Long) {
        val currentMap = getMapStartTimeCache()

        // Keeps entries less than VALID_DURATION_MS (86,400,000) older than ms. For example, with
        // ms = 86,401,000 an entry of 1,000 differs by exactly 86,400,000 and is dropped. Reads do
        // not filter, so an expired id stays readable until the next put.
        val validMap = currentMap.filter{ (_, value) ->
            ms - value < VALID_DURATION_MS
        }.toMutableMap()

        validMap[id] = ms
        val jsonStr = GsonUtils.toJson(validMap)
        MMKVManager.getInstance().encode(KEY_CREATE_TIME_THEME, jsonStr)
    }
}
