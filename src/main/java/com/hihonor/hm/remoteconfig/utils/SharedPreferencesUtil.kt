/*
 * Wraps the private SharedPreferences file remote_config with typed get and put calls, single-key
 * removal and a full clear. Each call looks the preferences up again by name. Writes use apply, so
 * later reads in the same process see the new value at once, while saving to disk happens in the
 * background.
 */
package com.hihonor.hm.remoteconfig.utils

import android.content.Context

object SharedPreferencesUtil {

    private const val FILE_NAME = "remote_config"

    fun putInt(context: Context, key: String?, value: Int) {
        val sPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        sPreferences.edit().apply {
            putInt(key, value)
            apply()
        }
    }

    fun getInt(context: Context, key: String?, defValue: Int): Int {
        val sPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        return sPreferences.getInt(key, defValue)
    }

    fun putString(context: Context, key: String?, value: String?) {
        val sPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        sPreferences.edit().apply {
            putString(key, value)
            apply()
        }
    }

    /**
     * Returns defValue, which may itself be null, when the key is absent.
     */
    fun getString(context: Context, key: String?, defValue: String?): String? {
        val sPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        return sPreferences.getString(key, defValue)
    }

    fun remove(context: Context, key: String?) {
        val sPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        sPreferences.edit().apply {
            remove(key)
            apply()
        }
    }

    /**
     * Empties only the remote_config file; other preference files are left as they are.
     */
    fun clear(context: Context) {
        val sPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        sPreferences.edit().apply {
            clear()
            apply()
        }
    }
}
