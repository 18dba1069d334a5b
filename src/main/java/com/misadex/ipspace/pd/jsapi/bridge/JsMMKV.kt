/*
 * Gives the pendant script its own MMKV store. register builds an instance and hands the method
 * references listed in registerMethods to the registrar under the "MMKV" namespace, and each
 * method then forwards to the MMKVRepo opened with STORE_ID. Long and float values are converted
 * from and to Double on every get and put.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import android.content.Context

import androidx.annotation.Keep

import com.misadex.ipspace.pd.data.repo.MMKVRepo
import com.wx.desktop.common.jsapi.IJsNative
import com.wx.desktop.common.jsapi.JsRegistrar
import com.wx.desktop.common.jsapi.registerAll

/**
 * The pendant script's own key-value store: one MMKV file the script reads and writes under the
 * "MMKV" namespace. Script numbers arrive as doubles, so long and float values travel as Double.
 */
@Keep
@Suppress("unused")
class JsMMKV(context: Context) : IJsNative {

    companion object {
        /**
         * Id of the store passed to MMKVRepo; every instance uses this same id.
         */
        private const val STORE_ID = "pendant_js"

        fun register(context: Context, registrar: JsRegistrar) {
            JsMMKV(context).registerMethods(registrar, "MMKV")
        }
    }

    private val repo = MMKVRepo(context, STORE_ID)

    override fun registerMethods(registrar: JsRegistrar, namespace: String) {
        // Only the functions listed here can be called by the script; a new method must be added
        // to this list as well.
        registrar.registerAll(
            namespace, this,
            ::containsKey, ::remove, ::clearAll,
            ::getBoolean, ::putBoolean,
            ::getInt, ::putInt,
            ::getLong, ::putLong,
            ::getFloat, ::putFloat,
            ::getString, ::putString
        )
    }

    fun containsKey(key: String): Boolean = repo.containsKey(key)

    fun remove(key: String) = repo.remove(key)

    fun clearAll() = repo.deleteAll()

    fun getBoolean(key: String, defaultVal: Boolean): Boolean = repo.getBoolean(key, defaultVal)

    fun putBoolean(key: String, value: Boolean) = repo.putBoolean(key, value)

    fun getInt(key: String, defaultVal: Int): Int = repo.getInt(key, defaultVal)

    fun putInt(key: String, value: Int) = repo.putInt(key, value)

    /**
     * The default is cut to a long before the lookup and the result widened back; a stored long
     * beyond 2^53 comes back as the nearest Double, e.g. 9007199254740993 reads as
     * 9007199254740992.
     */
    fun getLong(key: String, defaultVal: Double): Double = repo.getLong(key, defaultVal.toLong()).toDouble()

    /**
     * toLong drops the fraction toward zero, so 3.9 is stored as 3 and -3.9 as -3.
     */
    fun putLong(key: String, value: Double) = repo.putLong(key, value.toLong())

    fun getFloat(key: String, defaultVal: Double): Double = repo.getFloat(key, defaultVal.toFloat()).toDouble()

    /**
     * toFloat keeps about 7 significant digits, e.g. 0.1 is stored as 0.1f and reads back as
     * 0.10000000149011612.
     */
    fun putFloat(key: String, value: Double) = repo.putFloat(key, value.toFloat())

    fun getString(key: String, defaultVal: String): String = repo.getString(key, defaultVal)

    fun putString(key: String, value: String) = repo.putString(key, value)
}
