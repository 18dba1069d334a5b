/*
 * Caches one string per position in a private SharedPreferences file named from a fixed prefix
 * plus the position, always under the same single key. put stores the value, get reads it back,
 * contains reports whether the key exists, and clear empties the whole file. Writes use apply, so
 * a later get on the same file sees the new value at once while the disk write finishes in the
 * background.
 */
package com.hihonor.hm.cem_sdk.cache

import android.content.Context
import android.content.SharedPreferences

import com.hihonor.hm.cem_sdk.util.CemLog

class CacheManager private constructor(context: Context, position: String) {
    private val TAG: String = "CacheManager"

    private val cacheSp: SharedPreferences =
        context.getSharedPreferences(SP_CACHE_NAME_PREFIX + position, Context.MODE_PRIVATE)

    fun clear() {
        cacheSp.edit().clear().apply()
    }

    /**
     * 是否包含缓存数据
     * @return 缓存数据标记
     */
    fun contains():Boolean {
        // put(null) removes the key, so contains then returns false.
        val result = cacheSp.contains(FETCH_CACHE_MARK)
        CemLog.d(TAG, "contains: $result")
        return result
    }

    /**
     * 获取缓存的json字符串
     */
    fun get(): String? = cacheSp.getString(FETCH_CACHE_MARK, null)

    /**
     * 储存string类型的缓存数据
     */
    fun put(content: String?) {
        cacheSp.edit().putString(FETCH_CACHE_MARK, content).apply()
    }

    companion object {
        private const val SP_CACHE_NAME_PREFIX = "cem_cache_"
        private const val FETCH_CACHE_MARK = "fetch_cache"

        /**
         * Each call builds a new CacheManager, but all instances for the same position read and
         * write the same preferences file.
         */
        fun getInstance(context: Context, position: String): CacheManager = CacheManager(context, position)
    }

}
