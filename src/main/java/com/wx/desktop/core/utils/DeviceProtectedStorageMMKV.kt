/*
 * Key-value storage backed by one encrypted MMKV instance kept in the device-protected storage
 * area, which Android makes readable before the user first unlocks the device. Every public method
 * first calls initMmkv, which lazily creates the instance once, then delegates to it. While the
 * instance is null (no context yet, or creation failed), writes do nothing and reads return
 * failValue or null.
 */
package com.wx.desktop.core.utils

import android.util.Log
import com.misadex.magic.MagicData
import com.tencent.mmkv.MMKV
import com.wx.desktop.core.util.ContextUtil
import java.io.File
import kotlin.jvm.JvmStatic

/**
 * <pre>
 *     desc   : 设备保护空间storage
 * </pre>
 */
object DeviceProtectedStorageMMKV {

    private const val TAG = "Hd_DeviceProtectedStorageMMKV"

    /**
     * Volatile so the unsynchronized null check in initMmkv sees an instance published by another
     * thread.
     */
    @Volatile
    private var mmkv: MMKV? = null

    @JvmStatic
    fun allKeys(): Array<String>? {
        initMmkv()
        return mmkv?.allKeys()
    }

    @JvmStatic
    fun commitBoolean(key: String?, value: Boolean) {
        initMmkv()
        mmkv?.putBoolean(key, value)
    }

    @JvmStatic
    fun commitFloat(key: String?, value: Float) {
        initMmkv()
        mmkv?.putFloat(key, value)
    }

    @JvmStatic
    fun commitInt(key: String?, value: Int) {
        initMmkv()
        mmkv?.putInt(key, value)
    }

    @JvmStatic
    fun commitLong(key: String?, value: Long) {
        initMmkv()
        mmkv?.putLong(key, value)
    }

    @JvmStatic
    fun commitString(key: String?, value: String?) {
        initMmkv()
        mmkv?.putString(key, value)
    }

    @JvmStatic
    fun containKey(key: String?): Boolean {
        initMmkv()
        return mmkv?.contains(key) ?: false
    }

    @JvmStatic
    fun getBoolean(key: String?, failValue: Boolean): Boolean {
        initMmkv()
        return mmkv?.getBoolean(key, failValue) ?: failValue
    }

    @JvmStatic
    fun getFloat(key: String?, failValue: Float): Float {
        initMmkv()
        return mmkv?.getFloat(key, failValue) ?: failValue
    }

    @JvmStatic
    fun getInt(key: String?, failValue: Int): Int {
        initMmkv()
        return mmkv?.getInt(key, failValue) ?: failValue
    }

    @JvmStatic
    fun getLong(key: String?, failValue: Long): Long {
        initMmkv()
        return mmkv?.getLong(key, failValue) ?: failValue
    }

    @JvmStatic
    fun getString(key: String?, faillValue: String?): String? {
        initMmkv()
        // Unlike the other getters, this yields null rather than faillValue when the store is
        // unavailable.
        return mmkv?.getString(key, faillValue)
    }

    private fun initMmkv() {
        // Without a context nothing is created and mmkv stays null, so the next call tries again.
        val context = ContextUtil.getContext() ?: return
        if (mmkv == null) {
            synchronized(this) {
                if (mmkv == null) {
                    try {
                        MMKV.initialize(context)
                        // The store's directory sits under the device-protected context's
                        // filesDir, not the usual credential-protected one.
                        val deviceProtectedStorageMMKVDir = context.createDeviceProtectedStorageContext()
                        val dpDir = File(deviceProtectedStorageMMKVDir.filesDir, "ciyuan_de_app_pref")
                        if (!dpDir.exists()) {
                            dpDir.mkdirs()
                        }
                        val dirFullPath: String = dpDir.absolutePath
                        // MULTI_PROCESS_MODE lets several app processes open the same store; the
                        // key from MagicData.getMmkvCryptKey encrypts its contents.
                        mmkv = MMKV.mmkvWithID(
                            "ciyuan_device_protected_storage",
                            MMKV.MULTI_PROCESS_MODE,
                            MagicData.getMmkvCryptKey(), dirFullPath
                        )
                        Log.i(TAG, "initMmkv success")
                    } catch (e: Throwable) {
                        Log.e(TAG, "initMmkv error ${e.message}")
                    }
                }
            }
        }
    }

    @JvmStatic
    fun removeAll() {
        initMmkv()
        mmkv?.clearAll()
    }

    @JvmStatic
    fun removeKey(key: String?) {
        initMmkv()
        mmkv?.removeValueForKey(key)
    }
}
