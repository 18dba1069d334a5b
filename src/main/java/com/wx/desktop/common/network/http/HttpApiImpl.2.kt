package com.wx.desktop.common.network.http

import com.misadex.androidutils.GsonUtil
import com.misadex.http.apiclient.HttpApiServiceManager
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.ipc.ApiResult
import com.wx.desktop.common.network.http.service.DynamicServerApi
import com.wx.desktop.common.network.http.service.ServerApi
import com.wx.desktop.core.httpapi.HttpApi
import com.wx.desktop.core.httpapi.model.TrackDataReq
import com.wx.desktop.core.httpapi.request.ChangeRoleReq
import com.wx.desktop.core.httpapi.request.GetNoticesReq
import com.wx.desktop.core.httpapi.request.GetResDownloadInfoReq
import com.wx.desktop.core.httpapi.request.GetUserConfigReq
import com.wx.desktop.core.httpapi.request.UserInfoReq
import com.wx.desktop.core.httpapi.request.honorpay.CreateOrderReq
import com.wx.desktop.core.httpapi.wrapAsApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import unnamed.ExceptionLogger

/**
 * Implements [HttpApi]; the ipc* handlers parse an IPC request's JSON and forward it
 * to the matching HTTP call.
 */
internal class HttpApiImpl(private val serviceManager: HttpApiServiceManager) : BaseHttpApi(), HttpApi {

    companion object {

        /**
         * Runs block on the IO dispatcher. The timeout starts after the switch to IO, and
         * exceeding it throws TimeoutCancellationException to the caller.
         */
        suspend fun <T> runIoWithTimeout(timeoutMilli: Long, block: suspend CoroutineScope.() -> T): T {
            return withContext(Dispatchers.IO) {
                withTimeout(timeoutMilli, block)
            }
        }
    }

    /**
     * 创建一个json
     */
    private fun createHttpJsonResult(httpRequestId: String, httpResponseCode: Int): JSONObject {
        // The result holds only the keys "reqId" and "httpCode".
        val json = JSONObject()
        json.put("reqId", httpRequestId)
        json.put("httpCode", httpResponseCode)
        return json
    }

    private suspend fun getDynamicServerApi(): DynamicServerApi {
        return serviceManager.getService(DynamicServerApi::class.java)
    }

    private suspend fun getServerApi(): ServerApi {
        return serviceManager.getService(ServerApi::class.java)
    }

    /**
     * Each ipc* handler parses the JSON into its request type, makes the call and wraps the
     * outcome under the caller's requestId.
     */
    private suspend fun ipcAdTrack(requestId: String, jsonData: String): ApiResult {
        val req = parseRequest(jsonData, TrackDataReq::class.java)
        return track(req)
            .wrapAsApiResult(requestId)
    }

    private suspend fun ipcChangeRole(requestId: String, jsonData: String): ApiResult {
        // The relative path is resolved to a full URL before the request is parsed, and that URL
        // is passed separately from the body.
        val finalUrl = DynamicServerApi.getFinalUrl("user/changeRole")
        val req = parseRequest(jsonData, ChangeRoleReq::class.java)
        return changeRole(finalUrl, req)
            .wrapAsApiResult(requestId)
    }

    private suspend fun ipcCheckRoleResourceUpdate(requestId: String, jsonData: String?): ApiResult {
        // A null jsonData throws NullPointerException here, before any request is made.
        return checkRoleResourceUpdate(jsonData!!)
            .wrapAsApiResult(requestId)
    }

    private suspend fun ipcCreateOrder(requestId: String, jsonData: String): ApiResult {
        val req = parseRequest(jsonData, CreateOrderReq::class.java)
        return createOrder(req)
            .wrapAsApiResult(requestId)
    }

    private suspend fun ipcGetNotices(requestId: String, jsonData: String): ApiResult {
        val req = parseRequest(jsonData, GetNoticesReq::class.java)
        return getNotices(req)
            .wrapAsApiResult(requestId)
    }

    /**
     * Every failure here, including a parse error, is caught and returned under the same requestId
     * as an error JSON with code 700, so the IPC caller always gets a reply and never an
     * exception.
     */
    private suspend fun ipcGetResourceDownloadInfo(requestId: String, jsonData: String): ApiResult {
        try {
            val req = GsonUtil.getGson()
                .fromJson(jsonData, GetResDownloadInfoReq::class.java)
            val rsp = getResourceDownloadInfo(req)
            val s = GsonUtil.toJsonIgnoreException(rsp)
            return ApiResult(requestId, s)
        } catch (e: Throwable) {
            val logger = ModuleSharedComponents.logger
            ExceptionLogger.log("ipcGetResourceDownloadInfo: ", e.message, logger, "HttpApiImpl")
            val s = GsonUtil.createHttpJsonErrorResult(requestId, 700, e)
                .toString()
            return ApiResult(requestId, s)
        }
    }

    private suspend fun ipcGetUserConfig(requestId: String, jsonData: String): ApiResult {
        val req = parseRequest(jsonData, GetUserConfigReq::class.java)
        return getUserConfig(req)
            .wrapAsApiResult(requestId)
    }

    private suspend fun ipcGetUserDisplayInfo(requestId: String, jsonData: String): ApiResult {
        val req = parseRequest(jsonData, UserInfoReq::class.java)
        return getUserDisplayInfo(req)
            .wrapAsApiResult(requestId)
    }
}
