/*
 * Opens a named MMKV store in multi-process mode with the key returned by
 * MagicData.getMmkvCryptKey() and exposes typed get and put calls over it. Getters take nullable
 * defaults and fall back to false, 0 or an empty string, so they never return null. Put calls
 * catch any exception and log it instead of passing it to the caller, so a failed write shows only
 * in the log. remove, clearAll and close are not wrapped this way.
 */
package com.misadex.ipspace.pd.data.repo

import android.content.Context

import com.misadex.magic.MagicData
import com.misadex.modulecomponent.ModuleSharedComponents
import com.tencent.mmkv.MMKV

private const val TAG = "MMKVRepo"

class MMKVRepo(
    context: Context,
    repoId: String
) {
    private val repo: MMKV

    /**
     * MMKV.initialize runs on every construction, and a failure is only logged; mmkvWithID is
     * still called afterwards, so construction does not stop at the logged failure.
     */
    init {
        try {
            ModuleSharedComponents.logger.i(TAG, "mmkv initialize called, repoId = $repoId")
            val dynamicDir = MMKV.initialize(context)
            ModuleSharedComponents.logger.i(TAG, "mmkv initialize success dir: $dynamicDir")
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "mmkv initialize fail msg：${e.message}")
        }
        val id = repoId
        // Opening the same id from several processes shares one store, and the crypt key must
        // match the one the existing data was written with.
        repo = MMKV.mmkvWithID(id, MMKV.MULTI_PROCESS_MODE, MagicData.getMmkvCryptKey())
    }

    fun close() {
        repo.close()
    }

    fun containsKey(key: String): Boolean {
        return repo.containsKey(key)
    }

    fun deleteAll() {
        repo.clearAll()
    }

    /**
     * A null or omitted default becomes false; getFloat, getInt and getLong below follow the same
     * pattern with 0f, 0 and 0L.
     */
    fun getBoolean(key: String, defaultVal: Boolean? = null): Boolean {
        return repo.getBoolean(key, defaultVal ?: false)
    }

    fun getFloat(key: String, defaultVal: Float? = null): Float {
        return repo.getFloat(key, defaultVal ?: 0f)
    }

    fun getInt(key: String, defaultVal: Int? = null): Int {
        return repo.getInt(key, defaultVal ?: 0)
    }

    fun getLong(key: String, defaultVal: Long? = null): Long {
        return repo.getLong(key, defaultVal ?: 0L)
    }

    /**
     * The trailing elvis covers MMKV's nullable String return, so callers always get the supplied
     * default or an empty string.
     */
    fun getString(key: String, defaultVal: String? = null): String {
        return repo.getString(key, defaultVal ?: "") ?: (defaultVal ?: "")
    }

    /**
     * Errors are logged with the key and value and then swallowed, so callers cannot tell that a
     * write failed; the other put methods behave the same way.
     */
    fun putBoolean(key: String, value: Boolean) {
        try {
            repo.putBoolean(key, value)
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(
                TAG,
                "MMKVHelper#putBoolean error. key:$key" +
                        "  value:$value" + " errorMsg:$e"
            )
        }
    }

    fun putFloat(key: String, value: Float) {
        try {
            repo.putFloat(key, value)
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(
                TAG,
                "MMKVHelper#putFloat error. key:$key" + "  value:$value" + " errorMsg:$e"
            )
        }
    }

    fun putInt(key: String, value: Int) {
        try {
            repo.putInt(key, value)
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(
                TAG,
                "MMKVHelper#putInt error. key:$key" +
                        "  value:$value" + " errorMsg:$e"
            )
        }
    }

    fun putLong(key: String, value: Long) {
        try {
            repo.putLong(key, value)
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(
                TAG,
                "MMKVHelper#putLong error. key:$key" +
                        "  value:$value" + " errorMsg:$e"
            )
        }
    }

    fun putString(key: String, value: String) {
        try {
            repo.putString(key, value)
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(
                TAG,
                "MMKVHelper#putString error key:$key" +
                        " value:$value" + " errorMsg:$e"
            )
        }
    }

    /**
     * Unlike the put methods, this call has no try/catch, so any exception from MMKV reaches the
     * caller.
     */
    fun remove(key: String) {
        repo.remove(key)
    }
}
