package com.wx.desktop.common.network.http

import com.misadex.androidutils.GsonUtil
import com.misadex.http.apiclient.HttpApiServiceManager
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wx.desktop.api.ipc.ApiResult
import com.wx.desktop.common.network.http.service.DynamicServerApi
import com.wx.desktop.core.httpapi.HttpApi
import com.wx.desktop.core.httpapi.model.LuckyCardResponse
import com.wx.desktop.core.httpapi.model.MachineIdLoginRequest
import com.wx.desktop.core.httpapi.model.PingResponse
import com.wx.desktop.core.httpapi.request.HolidayResReqBean
import com.wx.desktop.core.httpapi.request.PostPingReq
import com.wx.desktop.core.httpapi.response.HolidayResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

class HttpApiImpl(private val serviceManager: HttpApiServiceManager) : BaseHttpApi(), HttpApi {

    // Dispatches an IPC request to its handler by its (negative) action code.
    override suspend fun handleIpcApiRequest(requestId: String, action: Int, jsonData: String?): ApiResult {
        return when (action) {
            -1 -> {
                ipcGetUserConfig(requestId, jsonData)
            }

            -2 -> {
                ipcGetUserDisplayInfo(requestId, jsonData)
            }

            -3 -> {
                ipcPostPing(requestId, jsonData)
            }

            -4 -> ipcChangeRole(requestId, jsonData)

            -5 -> ipcGetNotices(requestId, jsonData)

            -7 -> ipcCreateOrder(requestId, jsonData)

            -8 -> ipcTrialUserMonthCardRole(requestId, jsonData)

            -9 -> ipcAdTrack(requestId, jsonData)

            -10 -> ipcJsRequest(requestId, jsonData!!)

            -11 -> ipcJsRequestFeibao(requestId, jsonData!!)

            -12 -> {
                ipcCheckRoleResourceUpdate(requestId, jsonData!!)
            }

            -13 -> ipcQueryThemeId(requestId, jsonData!!)

            -14 -> ipcGetResourceDownloadInfo(requestId, jsonData)

            -15 -> ipcReportTaskEvent(requestId, jsonData)

            -16 -> ipcQueryPayResult(requestId, jsonData)
            
            -17 -> ipcGrantTrialRole(requestId, jsonData)
            
            -18 -> ipcTrialSwitchRole(requestId, jsonData)

            else -> {
                throw UnsupportedOperationException("unknown action $action")
            }
        }
    }

    override suspend fun holidayResReq(url: String, req: HolidayResReqBean): HolidayResponse {
        ModuleSharedComponents.logger.d("HttpApiImpl", "holidayResReq() called with: req = ${req}")
        return getDynamicServerApi().holidayResReq(url, req.toHashMap())
            .unwrapResult()
    }

    override suspend fun jsRequest(reqId: String, isPost: Boolean, url: String, headers: String, params: String): String {
        ModuleSharedComponents.logger.d("HttpApiImpl", "jsRequest() called with: reqId = $reqId, isPost = $isPost, url = $url, params = $params, headers = $headers")
        return try {
            val request = Request.Builder().apply {
                url(url)
                if (isPost) {
                    post(RequestBody.create("application/json".toMediaTypeOrNull(), params))
                } else {
                    get()
                }
                if (headers.isNotEmpty()) {
                    val type = object : TypeToken<Map<String, String>>() {}.type
                    val headersMap: Map<String, String> = Gson().fromJson(headers, type)
                    headersMap.forEach { (k, v) ->
                        val value = v ?: ""
                        addHeader(k, value)
                    }
                }
            }.build()
            val okHttpClient = serviceManager.getHttpClient()
            val response = okHttpClient.newCall(request).execute()
            if (!response.isSuccessful) {
                return createHttpJsonResult(reqId, response.code).apply {
                    val body = response.body
                    if (body != null) {
                        put("responseString", body.string())
                    }
                }.toString()
            }
            val body = response.body
            if (body != null) {
                val bodyString = body.string()
                JSONObject().apply {
                    put("reqId", reqId)
                    put("code", response.code)
                    put("data", bodyString)
                }.toString()
            } else {
                GsonUtil.createHttpJsonErrorResult(reqId, 700, IllegalStateException("invalid server response: null")).toString()
            }
        } catch (e: Throwable) {
            ModuleSharedComponents.logger.e("HttpApiImpl", "jsPost: ", e)
            GsonUtil.createHttpJsonErrorResult(reqId, 700, e).toString()
        }
    }

    override suspend fun machineIdLogin(request: MachineIdLoginRequest): String {
        return withContext(Dispatchers.IO) {
            getServerApi().machineIdLogin(request.hashMap())
                .unwrapResult()
        }
    }

    override suspend fun postLuckCard(req: HashMap<String, String>): LuckyCardResponse {
        val transformUrl = DynamicServerApi.getFinalUrl("transform/drawCard")
        return getDynamicServerApi().postLuckCard(transformUrl, req)
            .unwrapResult()
    }

    override suspend fun postPing(url: String, req: PostPingReq): PingResponse {
        ModuleSharedComponents.logger.d("HttpApiImpl", "postPing() called with: req = ${req}")
        val map = req.toHashMap()
        return getDynamicServerApi().postPing(url, map)
            .unwrapResult()
    }

}
