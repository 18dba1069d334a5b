/*
 * Stores string values in one private SharedPreferences file named PLUGIN_INFO. init must run
 * first: until then getString returns null instead of the default, and putString and removeKey do
 * nothing.
 */
package com.hihonor.hm.plugin.service.utils

import android.content.Context
import android.content.SharedPreferences

/** SharedPreferences 工具类  */
object SharedPreferencesUtils {
    private const val SHARED_PREFERENCES_PLUGIN_INFO = "PLUGIN_INFO"

    private var sharedPreferences: SharedPreferences? = null

    /**
     * 初始化 SharedPreferences。
     *
     * @param context context
     */
    fun init(context: Context) {
        sharedPreferences =
            context.getSharedPreferences(SHARED_PREFERENCES_PLUGIN_INFO, Context.MODE_PRIVATE)
    }

    /**
     * 获取String类型的值
     */
    fun getString(key: String, defaultValue: String? = ""): String? {
        return sharedPreferences?.getString(key, defaultValue)
    }

    /**
     * 存储String类型的值
     */
    fun putString(key: String, value: String?) {
        // apply updates the in-memory values at once and writes to disk asynchronously; passing
        // null as the value removes the key.
        sharedPreferences?.edit()?.putString(key, value)?.apply()
    }

    /**
     * remove
     */
    fun removeKey(key: String) {
        sharedPreferences?.edit()?.remove(key)?.apply()
    }
}
