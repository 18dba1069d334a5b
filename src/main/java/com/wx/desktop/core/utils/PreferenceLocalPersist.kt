/*
 * Key-value persistence through a single unencrypted MMKV instance with ID local_persist in MMKV's
 * default root directory, shared across processes. Each accessor first calls init with the app
 * context, which creates the instance once under double-checked locking, then dereferences it with
 * !!. Any access after a failed init therefore throws NullPointerException instead of falling
 * back.
 */
package com.wx.desktop.core.utils

import android.content.Context
import android.util.Log
import com.tencent.mmkv.MMKV
import com.wx.desktop.core.util.ContextUtil
import kotlin.jvm.JvmStatic

internal object PreferenceLocalPersist {
    private const val TAG = "Hd_PreferenceLocalPersist"

    /**
     * Volatile so threads skipping the lock in init still see the instance once another thread
     * assigns it.
     */
    @Volatile
    private var mSharedPreferences: MMKV? = null

    @JvmStatic
    fun getInt(fromTag: String?, key: String?, failValue: Int): Int {
        init(ContextUtil.getContext())
        return mSharedPreferences!!.getInt(key, failValue)
    }

    @JvmStatic
    fun getInt(key: String?, failValue: Int): Int {
        init(ContextUtil.getContext())
        return mSharedPreferences!!.getInt(key, failValue)
    }

    @JvmStatic
    fun allKeys(): Array<String>? {
        init(ContextUtil.getContext())
        return mSharedPreferences!!.allKeys()
    }

    @JvmStatic
    fun commitBoolean(key: String?, value: Boolean) {
        init(ContextUtil.getContext())
        mSharedPreferences!!.putBoolean(key, value)
    }

    @JvmStatic
    fun commitFloat(key: String?, value: Float) {
        init(ContextUtil.getContext())
        mSharedPreferences!!.putFloat(key, value)
    }

    @JvmStatic
    fun commitInt(key: String?, value: Int) {
        init(ContextUtil.getContext())
        mSharedPreferences!!.putInt(key, value)
    }

    @JvmStatic
    fun commitLong(key: String?, value: Long) {
        init(ContextUtil.getContext())
        mSharedPreferences!!.putLong(key, value)
    }

    @JvmStatic
    fun commitString(key: String?, value: String?) {
        init(ContextUtil.getContext())
        mSharedPreferences!!.putString(key, value)
    }

    @JvmStatic
    fun containKey(key: String?): Boolean {
        init(ContextUtil.getContext())
        return mSharedPreferences!!.contains(key)
    }

    @JvmStatic
    fun getBoolean(key: String?, failValue: Boolean): Boolean {
        init(ContextUtil.getContext())
        return mSharedPreferences!!.getBoolean(key, failValue)
    }

    @JvmStatic
    fun getFloat(key: String?, failValue: Float): Float {
        init(ContextUtil.getContext())
        return mSharedPreferences!!.getFloat(key, failValue)
    }

    @JvmStatic
    fun getLong(key: String?, failValue: Long): Long {
        init(ContextUtil.getContext())
        return mSharedPreferences!!.getLong(key, failValue)
    }

    @JvmStatic
    fun getString(key: String?, faillValue: String?): String? {
        init(ContextUtil.getContext())
        return mSharedPreferences!!.getString(key, faillValue)
    }

    @JvmStatic
    fun removeAll() {
        init(ContextUtil.getContext())
        // clearAll empties every key in the local_persist store.
        mSharedPreferences!!.clearAll()
    }

    @JvmStatic
    fun removeKey(key: String?) {
        init(ContextUtil.getContext())
        mSharedPreferences!!.removeValueForKey(key)
    }

    /**
     * Cheap to call before every access: after the first success, the outer null check returns
     * without taking the lock.
     */
    fun init(context: Context) {
        if (mSharedPreferences == null) {
            synchronized(this) {
                // Rechecked inside the lock so two threads that both saw null create the instance
                // only once.
                if (mSharedPreferences == null) {
                    try {
                        Log.i(TAG, "init0")
                        // MMKV.initialize sets the library's root directory, which mmkvWithID
                        // below uses because no path is given.
                        MMKV.initialize(context)
                        mSharedPreferences =
                            MMKV.mmkvWithID("local_persist", MMKV.MULTI_PROCESS_MODE)
                    } catch (e: Throwable) {
                        Log.e(TAG, "init error ${e.message}", e)
                    }
                }
            }
        }
    }
}
