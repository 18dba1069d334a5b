/*
 * Wraps the call interface of one ContentProvider as suspending functions that give back null,
 * false or an empty map on failure instead of throwing. Each public suspend method switches to
 * Dispatchers.IO, builds an extras Bundle, calls contentResolver.call with a method name under one
 * fixed authority, and bounds the wait with withTimeout. A reply counts as successful only when
 * its "code" int is 0, and the payload is read from "data". querySlotData returns the whole
 * Bundle, which callers pass to extractDataJson. The other methods unpack "data" themselves. The
 * object holds no mutable state, only constants.
 */
package com.hihonor.android.thememanager.themeWidget.utils

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.gson.reflect.TypeToken
import com.hihonor.android.thememanager.utils.GsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import unnamed.CommonUtils2

/**
 * ContentProvider数据请求封装类
 * 提供便捷的挂起函数方式调用 call 接口
 */
object WidgetDataRequestHelper {

    private const val TAG = "WidgetDataRequest"
    /**
     * Authority string passed to every contentResolver.call here; a provider must be registered
     * under exactly this name for any request to reach it.
     */
    private const val AUTHORITIES = "com.hihonor.android.thememanager.ThemeCallContentProvider"
    private const val KEY_SLOT_ID = "slotId"
    private const val KEY_TARGET_LINK = "targetLink"
    private const val KEY_WIDGET_ID = "widgetId"
    private const val KEY_CLICK_MODULE = "clickModule"
    private const val KEY_WIDGET_TYPE = "widgetType"
    private const val KEY_TP_ID = "tp_id"
    private const val KEY_WIDGET_NAME = "widgetName"
    private const val KEY_RES_ID = "res_id"
    /**
     * 默认超时时间（毫秒）
     */
    private const val DEFAULT_TIMEOUT = 10000L
    /**
     * These method names are public, unlike the extras keys, so other code can refer to the same
     * names the provider dispatches on.
     */
    const val METHOD_QUERY_SLOT_DATA = "query_slot_data_new"
    const val METHOD_GET_SLOT_ID_BY_WIDGET_ID = "get_slot_id_by_widget_id"
    const val METHOD_QUERY_SP_STRING = "query_sp_string"
    const val METHOD_GET_ALL_WIDGET_SLOT_MAPPINGS = "get_all_widget_slot_mappings"
    /**
     * Used only as the default collectionId of querySlotData.
     */
    private val DEFAULT_COLLECTION_ID = "2500"

    /**
     * 挂起调用 ContentProvider 的 call 接口查询广告位数据
     *
     * @param context Context
     * @param collectionId 集合ID
     * @param refresh 是否刷新
     * @param skipLoadsItem 是否跳过加载项
     * @param slotId 广告位ID（必传，为 null 时不放入请求）
     * @return 返回的 Bundle，包含 code、data、msg 等字段
     */
    suspend fun querySlotData(
        context: Context,
        collectionId: String = DEFAULT_COLLECTION_ID,
        refresh: Boolean = true,
        skipLoadsItem: Boolean = true,
        slotId: String?,
        timeout: Long = DEFAULT_TIMEOUT
    ): Bundle? = withContext(Dispatchers.IO) {
        try {
            // withTimeout throws TimeoutCancellationException when the limit passes; it is an
            // Exception, so the catch below turns a timeout into a null result like any other
            // failure.
            withTimeout(timeout) {
                val extras = Bundle().apply {
                    putString("collection_id", collectionId)
                    putBoolean("refresh", refresh)
                    putBoolean("skip_loads_item", skipLoadsItem)
                    if (slotId != null) {
                        putString("slot_id", slotId)
                    }
                }

                // The async gets its own Job rather than being a child of this scope, so
                // withTimeout does not wait for the blocking call to finish. When the time runs
                // out only the await is cancelled, while the call keeps running on its IO thread.
                // An exception thrown by the call is rethrown by await and reaches the catch.
                val result = async(Job()) { context.contentResolver.call(
                    AUTHORITIES,
                    METHOD_QUERY_SLOT_DATA,
                    null,
                    extras
                ) }.await()

                if (result == null) {
                    Log.e(TAG, "ContentProvider call returned null")
                    return@withTimeout null
                }

                // A reply without a "code" entry reads as -1 and is treated as a failure, the same
                // as any non-zero code.
                val code = result.getInt("code", -1)
                if (code == 0) {
                    result // 返回完整 Bundle，让调用方通过 extractDataJson 获取数据
                } else {
                    Log.e(TAG, "ContentProvider call failed: code=$code, msg=${result.getString("msg", "unknown error")}")
                    null
                }
            }
        } catch (e: Exception) {
            // Catches provider exceptions, timeouts and anything thrown while building the
            // request, and returns null in each case.
            CommonUtils2.logErrorLine("Query slot data exception: ", e.message, TAG)
            null
        }
    }

    /**
     * 从 Bundle 中提取 data 字段的 JSON 字符串
     *
     * @param result Bundle（由 querySlotData 返回）
     * @return data 字符串（JSON），失败返回 null
     */
    fun extractDataJson(result: Bundle?): String? {
        // A null here covers every failure path of querySlotData, so callers can chain the two
        // calls without checking in between.
        if (result == null) return null
        val data = result.getString("data")
        // Both a missing and an empty "data" string give null. Callers therefore never receive an
        // empty JSON string.
        if (data.isNullOrEmpty()) {
            Log.w(TAG, "ContentProvider returned empty data")
            return null
        }
        return data
    }

    /**
     * Asks the provider which slot id belongs to one widget. Returns null on a null reply, a
     * non-zero code, a timeout or an exception. On success it returns "data" as it is, which may
     * itself be null if the provider left it out.
     */
    suspend fun getSlotIdByWidgetId(
        context: Context, widgetId: Int, timeout: Long = DEFAULT_TIMEOUT
    ): String? = withContext(Dispatchers.IO) {
        try {
            withTimeout(timeout) {
                val extras = Bundle().apply {
                    // Unlike the other methods, the widget id is sent as an int under "widget_id".
                    putInt("widget_id", widgetId)
                }

                val result = async(Job()) { context.contentResolver.call(
                    AUTHORITIES,
                    METHOD_GET_SLOT_ID_BY_WIDGET_ID,
                    null,
                    extras
                ) }.await()

                if (result == null) {
                    Log.e(TAG, "getSlotIdByWidgetId: ContentProvider returned null")
                    return@withTimeout null
                }

                val code = result.getInt("code", -1)
                if (code != 0) {
                    Log.e(TAG, "getSlotIdByWidgetId failed: code=$code")
                    return@withTimeout null
                }

                val slotId = result.getString("data")
                slotId
            }
        } catch (e: Exception) {
            CommonUtils2.logErrorLine("getSlotIdByWidgetId exception: ", e.message, TAG)
            null
        }
    }

    /**
     * Fetches every widget-to-slot pairing in one request. Every failure gives an empty map rather
     * than null, so callers cannot tell "no mappings" from "request failed".
     */
    suspend fun getAllWidgetSlotMappings(
        context: Context,
        timeout: Long = DEFAULT_TIMEOUT
    ): Map<Int, String> = withContext(Dispatchers.IO) {
        try {
            withTimeout(timeout) {
                // This request sends no extras at all, so the provider receives a null Bundle.
                val result = async(Job()) { context.contentResolver.call(
                    AUTHORITIES,
                    METHOD_GET_ALL_WIDGET_SLOT_MAPPINGS,
                    null,
                    null
                ) }.await()

                if (result == null) {
                    Log.e(TAG, "getAllWidgetSlotMappings: ContentProvider returned null")
                    return@withTimeout emptyMap()
                }

                val code = result.getInt("code", -1)
                if (code != 0) {
                    Log.e(TAG, "getAllWidgetSlotMappings failed: code=$code")
                    return@withTimeout emptyMap()
                }

                val dataJson = result.getString("data")
                if (!dataJson.isNullOrEmpty()) {
                    // Gson turns JSON object keys into Int through this type. For example, data
                    // {"12":"a"} becomes a map from 12 to "a". Keys that cannot be read as numbers
                    // throw, and the catch below turns that into an empty map.
                    val type = object : TypeToken<Map<Int, String>>() {}.type
                    val mapping = GsonUtils.gson.fromJson<Map<Int, String>>(dataJson, type)
                    // fromJson can return null, for example for the JSON literal null, so this
                    // falls back to an empty map.
                    mapping ?: emptyMap()
                } else {
                    Log.i(TAG, "getAllWidgetSlotMappings: mapping is empty")
                    emptyMap()
                }
            }
        } catch (e: Exception) {
            // Logs straight through Log.e instead of CommonUtils2, but returns the same empty map
            // used by the other failure paths.
            Log.e(TAG, "getAllWidgetSlotMappings exception: ${e.message}")
            emptyMap()
        }
    }

    /**
     * 挂起调用 ContentProvider 的 call 接口查询 SharedPreferences 中的 String 数据
     *
     * @param context Context
     * @param key SharedPreferences 的 key
     * @return 返回的字符串值，如果不存在返回 null
     */
    suspend fun querySpString(
        context: Context,
        key: String,
        timeout: Long = DEFAULT_TIMEOUT
    ): String? = withContext(Dispatchers.IO) {
        // Reads one string value by key from the provider's side. Failures and a missing value
        // both come back as null.
        try {
            withTimeout(timeout) {
                val extras = Bundle().apply {
                    putString("sp_key", key)
                }

                val result = async(Job()) { context.contentResolver.call(
                    AUTHORITIES,
                    METHOD_QUERY_SP_STRING,
                    null,
                    extras
                ) }.await()

                if (result == null) {
                    Log.e(TAG, "querySpString: ContentProvider returned null")
                    return@withTimeout null
                }

                val code = result.getInt("code", -1)
                if (code != 0) {
                    Log.e(TAG, "querySpString failed: code=$code, msg=${result.getString("msg", "unknown error")}")
                    return@withTimeout null
                }

                // A success code with no "data" entry still yields null, which matches the
                // documented "not present" case.
                val data = result.getString("data")
                data
            }
        } catch (e: Exception) {
            CommonUtils2.logErrorLine("querySpString exception: ", e.message, TAG)
            null
        }
    }

    /**
     * 上报点击小组件卡片事件
     *
     * @param context Context
     * @param tpId 第三方透传标识
     * @param slotId 广告位标识 slotId
     * @param widgetType 小组件类型
     * @param widgetId 小组件id
     * @param widgetName 小组件名称
     * @param clickModule 卡片模块点击按钮
     * @param targetLink 目标链接
     * @return 是否上报成功
     */
    suspend fun reportClickWidgetCardEvent(
        context: Context,
        tpId: String?,
        widgetType: String?,
        widgetId: String?,
        widgetName: String?,
        clickModule: String?,
        targetLink: String?,
        slotId: String? = null,

        timeout: Long = DEFAULT_TIMEOUT
    ): Boolean = withContext(Dispatchers.IO) {
        // Sends one click event and reports only whether the provider answered with code 0.
        try {
            withTimeout(timeout) {
                val extras = Bundle().apply {
                    // putString accepts null values, so every key is always present in the extras,
                    // with a null value when an argument was null or slotId was left at its
                    // default.
                    putString(KEY_TP_ID, tpId)
                    putString(KEY_WIDGET_TYPE, widgetType)
                    putString(KEY_WIDGET_ID, widgetId)
                    putString(KEY_WIDGET_NAME, widgetName)
                    putString(KEY_CLICK_MODULE, clickModule)
                    putString(KEY_TARGET_LINK,  targetLink)
                    putString(KEY_SLOT_ID, slotId)
                }

                // The method name is written inline here rather than taken from one of the public
                // constants.
                val result = async(Job()) { context.contentResolver.call(
                    AUTHORITIES,
                    "report_click_widget_card_event",
                    null,
                    extras
                ) }.await()

                if (result == null) {

                    Log.e(TAG, "reportClickWidgetCardEvent: ContentProvider returned null")
                    return@withTimeout false
                }

                val code = result.getInt("code", -1)
                if (code != 0) {
                    Log.e(TAG, "reportClickWidgetCardEvent failed: code=$code, msg=${result.getString("msg", "unknown error")}")
                    return@withTimeout false
                }

                Log.i(TAG, "reportClickWidgetCardEvent success")
                true
            }
        } catch (e: Exception) {
            // A timeout or exception reports false, the same as a provider refusal. Callers
            // therefore cannot tell whether the event was recorded before time ran out.
            CommonUtils2.logErrorLine("reportClickWidgetCardEvent exception: ", e.message, TAG)
            false
        }
    }
}
