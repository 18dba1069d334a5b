/*
 * Keeps small key-value caches, each stored as one JSON object string: an account-bound store and
 * an account-independent store in SpUtils, and one store per role id in LocalPersistUtils. Every
 * put reads the whole stored string, sets one key and writes the whole object back. Every get
 * parses the string and turns the value for the key into the requested type with GsonUtil2.
 * Clearing writes an empty string, which the getters then treat as no data.
 */
package com.wx.desktop.bathmos.cachedata

import android.text.TextUtils
import com.wx.desktop.core.utils.LocalPersistUtils
import org.json.JSONObject
import unnamed.GsonUtil2
import unnamed.SpUtils
import java.lang.reflect.Type

/**
 *
 * @Description: 缓存数据
 */
object BathmosCacheDataUtils {

    /**
     * 通过key 值存缓存数据-跟账号走
     */
    fun putCommonCacheDataWithAccount(cacheKey: String, cacheData: String) {
        // An empty stored string starts a fresh object, otherwise existing keys are kept, so
        // putting "a" -> "x" onto {"b":"y"} stores {"b":"y","a":"x"}. A stored string that is not
        // valid JSON makes the JSONObject constructor throw to the caller.
        val beforeData = SpUtils.getBathMosCommonDataWithAccount()
        val jsonObject = if (TextUtils.isEmpty(beforeData)) {
            JSONObject()
        } else {
            JSONObject(beforeData)
        }
        if (jsonObject.has(cacheKey)) {
            jsonObject.remove(cacheKey)
        }
        // The value is stored as a JSON string, not a nested object, so the getters must
        // deserialize it again from text.
        jsonObject.put(cacheKey, cacheData)
        SpUtils.setBathMosCommonDataWithAccount(jsonObject.toString())
    }


    /**
     * 通过key 获取缓存数据-跟账号走
     */
    fun <T> getCommonCacheDataWithAccount(cacheKey: String, cacheDataType: Type): T? {
        // Returns null both when the store is empty and when the key is absent; otherwise the
        // stored text is parsed into cacheDataType, which must match the caller's T.
        val currentData = SpUtils.getBathMosCommonDataWithAccount()
        if (TextUtils.isEmpty(currentData)) {
            return null
        }
        val jsonObject = JSONObject(currentData)
        if (jsonObject.has(cacheKey)) {
            val cacheValue = jsonObject.getString(cacheKey) ?: return null
            return GsonUtil2.StringToType(cacheValue, cacheDataType)
        }
        return null
    }

    /**
     * 缓存清空
     */
    fun clearCommonCacheDataWithAccount() {
        // An empty string is what the put and get methods treat as an empty store.
        SpUtils.setBathMosCommonDataWithAccount("")
    }

    /**
     * 通过key 值存缓存数据-跟账号无关
     */
    fun putCommonCacheDataWithNoAccount(cacheKey: String, cacheData: String) {
        val beforeData = SpUtils.getBathMosCommonDataWithNoaccount()
        val jsonObject = if (TextUtils.isEmpty(beforeData)) {
            JSONObject()
        } else {
            JSONObject(beforeData)
        }
        if (jsonObject.has(cacheKey)) {
            jsonObject.remove(cacheKey)
        }
        jsonObject.put(cacheKey, cacheData)
        SpUtils.setBathMosCommonDataWithNoaccount(jsonObject.toString())
    }


    /**
     * 通过key 获取缓存数据-跟账号和角色无关
     */
    fun <T> getCommonCacheDataWithNoAccount(cacheKey: String, cacheDataType: Type): T? {
        val currentData = SpUtils.getBathMosCommonDataWithNoaccount()
        if (TextUtils.isEmpty(currentData)) {
            return null
        }
        val jsonObject = JSONObject(currentData)
        if (jsonObject.has(cacheKey)) {
            val cacheValue = jsonObject.getString(cacheKey) ?: return null
            return GsonUtil2.StringToType(cacheValue, cacheDataType)
        }
        return null
    }


    /**
     * 通过key 值存缓存数据-跟角色走
     */
    fun putRoleCacheData(roleId: Int, cacheKey: String, cacheData: String) {
        // Each roleId has its own JSON object, so the same cacheKey under two roles holds two
        // separate values.
        val beforeData = LocalPersistUtils.getBathMosRoleCacheData(roleId)
        val jsonObject = if (TextUtils.isEmpty(beforeData)) {
            JSONObject()
        } else {
            JSONObject(beforeData)
        }
        if (jsonObject.has(cacheKey)) {
            jsonObject.remove(cacheKey)
        }
        jsonObject.put(cacheKey, cacheData)
        LocalPersistUtils.setBathMosRoleCacheData(roleId, jsonObject.toString())
    }


    /**
     * 通过角色id 获取缓存数据-跟角色走
     */
    fun <T> getRoleCacheData(roleId: Int, cacheKey: String, cacheDataType: Type): T? {
        val currentData = LocalPersistUtils.getBathMosRoleCacheData(roleId)
        if (TextUtils.isEmpty(currentData)) {
            return null
        }
        val jsonObject = JSONObject(currentData)
        if (jsonObject.has(cacheKey)) {
            val cacheValue = jsonObject.getString(cacheKey) ?: return null
            return GsonUtil2.StringToType(cacheValue, cacheDataType)
        }
        return null
    }

    /**
     * 缓存清空
     */
    fun clearRoleCacheData(roleId: Int) {
        LocalPersistUtils.setBathMosRoleCacheData(roleId, "")
    }
}
