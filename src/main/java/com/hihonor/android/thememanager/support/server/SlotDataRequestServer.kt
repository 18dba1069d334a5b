/*
 * Serves slot data synchronously from a cache. doCall turns the request Bundle into SlotDataParams
 * through parseParams, which checks the server environment first and then requires collection_id.
 * If SlotDataManager has cached custom-card data, that data is returned at once and a background
 * query is started through refreshDataAsync. Otherwise the caller gets error code 12 and is asked
 * to retry later. Cancel is not supported because the call is synchronous.
 */
package com.hihonor.android.thememanager.support.server

import android.app.Application
import android.content.Context
import android.os.Bundle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.LogUtil

/**
 * 卡位数据请求服务
 */
class SlotDataRequestServer(
    context: Context,
    callerInfo: CallerInfo,
    params: Bundle,
    coroutineProvider: CoroutineProvider,
    lifecycleListener: ServerLifecycleListener<in String>
) : ResourceServer<String>(
    context,
    callerInfo,
    params,
    coroutineProvider,
    lifecycleListener
) {

    companion object {
        private const val TAG = "SlotDataRequestServer"
    }

    override fun supportResourceType(): Array<ResourceType> {
        return ResourceType.values()
    }

    override fun name(): String = TAG

    override fun isAsync(): Boolean = false

    override fun defaultTimeout(): Long = 10000

    override fun doCall(): CallResult<String> {
        printDebug("doCall")

        // 解析参数
        val parseResult = parseParams()
        // An error from the environment check or from a missing collection_id is passed back as
        // is, with no data.
        if (parseResult.callCode.isError()) {
            printDebug("parse params error")
            return CallResult(parseResult.callCode)
        }
        // Safe to unwrap here because parseParams returns success only together with a
        // SlotDataParams.
        val params = parseResult.data!!

        // 优先使用MMKV缓存
        val cachedData = SlotDataManager.loadCustomCardFromMMKV()
        if (!cachedData.isNullOrEmpty()) {
            LogUtil.info(TAG, "doCall: return cached data from MMKV")
            // 异步刷新数据
            refreshDataAsync(params)
            return CallResult(successCode(), cachedData)
        }

        // 无缓存时返回错误，提示调用方稍后重试
        LogUtil.warn(TAG, "doCall: no cache available")
        // With an empty cache, no query is started on this path, so a retry gets the same result
        // until something else fills the cache.
        return CallResult(
            errorCode(
                12,
                "cache not ready, please retry later",
                ""
            )
        )
    }

    /**
     * 异步刷新数据
     */
    private fun refreshDataAsync(params: SlotDataParams) {
        LogUtil.info(TAG, "refreshDataAsync: start background refresh")
        // The work runs in a new scope on the provider's context and on the IO dispatcher, and
        // doCall does not wait for it. Failures are only logged.
        CoroutineScope(coroutineProvider.get()).launch(Dispatchers.IO) {
            try {
                val result = SlotDataManager.querySlotData(params, context)
                if (result.callCode.isSuccess()) {
                    LogUtil.info(TAG, "refreshDataAsync: background refresh success")
                } else {
                    LogUtil.warn(TAG, "refreshDataAsync: background refresh failed, code=${result.callCode}")
                }
            } catch (e: Exception) {
                LogUtil.error(TAG, "refreshDataAsync error: ${e.message}")
            }
        }
    }

    override fun doCancel() {
        printWarn("sync server not support cancel")
    }

    /**
     * 解析请求参数
     */
    private fun parseParams(): CallResult<SlotDataParams> {
        // The environment is checked first, so a bad environment is reported before any parameter
        // error.
        val errorCode = checkServerEnv(context.applicationContext as Application)
        if (errorCode.isError()) {
            return CallResult(errorCode)
        }

        // Only collection_id is required. The collection id passed below comes from the Bundle, so
        // the "2500" default in SlotDataParams is never used on this path.
        val collectionId: String? = bundle.getString("collection_id")
        val refresh: Boolean = bundle.getBoolean("refresh", false)
        val skipLoadsItem: Boolean = bundle.getBoolean("skip_loads_item", true)
        val slotId: String? = bundle.getString("slot_id")

        val paramErrorCode: CallCode = checkParamsNull("collection_id", collectionId)
        if (paramErrorCode.isError()) {
            return CallResult(paramErrorCode)
        }

        return CallResult(
            successCode(),
            SlotDataParams(
                collectionId = collectionId!!,
                refresh = refresh,
                skipLoadsItem = skipLoadsItem,
                slotId = slotId
            )
        )
    }
}
