package com.wx.desktop.common.network.http

import com.misadex.androidutils.GsonUtil
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.JsonObject
import com.wx.desktop.api.ipc.ApiResult
import com.wx.desktop.common.network.http.service.DynamicServerApi
import com.wx.desktop.core.httpapi.HttpApi
import com.wx.desktop.core.httpapi.model.JsHttpRequest
import com.wx.desktop.core.httpapi.request.GrantTrialRoleReq
import com.wx.desktop.core.httpapi.request.PostPingReq
import com.wx.desktop.core.httpapi.request.QueryThemeIdReq
import com.wx.desktop.core.httpapi.request.ReportTaskEventReq
import com.wx.desktop.core.httpapi.request.TrialSwitchRoleReq
import com.wx.desktop.core.httpapi.request.UserMonthCardRoleReq
import com.wx.desktop.core.httpapi.request.honorpay.PayResultQueryReq
import com.wx.desktop.core.httpapi.wrapAsApiResult
import org.json.JSONObject

// IPC handlers that parse a JSON request, call the matching HTTP endpoint
// and wrap the outcome as an ApiResult.
internal class HttpApiImpl : BaseHttpApi(), HttpApi {

    private suspend fun ipcJsRequest(requestId: String, jsonData: String): ApiResult {
        val req = parseRequest(jsonData, JsHttpRequest::class.java)

        // Method, URL, headers and params come from the caller's JsHttpRequest and are forwarded
        // unchanged.
        val result = jsRequest(requestId, req.isPost, req.url, req.headers, req.params)
        return wrapAsApiResult(result, requestId)
    }

    private suspend fun ipcGrantTrialRole(requestId: String, jsonData: String): ApiResult {
        val req = parseRequest(jsonData, GrantTrialRoleReq::class.java)

        val result = grantTrialRole(req)
        return wrapAsApiResult(result, requestId)
    }

    private suspend fun ipcTrialSwitchRole(requestId: String, jsonData: String): ApiResult {
        val req = parseRequest(jsonData, TrialSwitchRoleReq::class.java)

        val result = trialSwitchRole(req)
        return wrapAsApiResult(result, requestId)
    }

    private suspend fun ipcTrialUserMonthCardRole(requestId: String, jsonData: String): ApiResult {
        val req = parseRequest(jsonData, UserMonthCardRoleReq::class.java)

        val result = useMothCardRole(req)
        return wrapAsApiResult(result, requestId)
    }

    private suspend fun ipcQueryPayResult(requestId: String, jsonData: String): ApiResult {
        val req = parseRequest(jsonData, PayResultQueryReq::class.java)

        val result = queryPayResult(req)
        return wrapAsApiResult(result, requestId)
    }

    private suspend fun ipcReportTaskEvent(requestId: String, jsonData: String): ApiResult {
        val req = parseRequest(jsonData, ReportTaskEventReq::class.java)

        val result = reportTaskEvent(req)
        return wrapAsApiResult(result, requestId)
    }

    private suspend fun ipcQueryThemeId(requestId: String, jsonData: String): ApiResult {
        val req = parseRequest(jsonData, QueryThemeIdReq::class.java)

        val result = queryThemeId(req)
        return wrapAsApiResult(result, requestId)
    }

    private suspend fun ipcPostPing(requestId: String, jsonData: String): ApiResult {
        // The ping endpoint is resolved on every call through DynamicServerApi rather than taken
        // from the request JSON.
        val url = DynamicServerApi.getFinalUrl("game/ping")
        val req = parseRequest(jsonData, PostPingReq::class.java)

        val result = postPing(url, req)
        return wrapAsApiResult(result, requestId)
    }

    private suspend fun ipcJsRequestFeibao(requestId: String, jsonData: String): ApiResult {
        val jsonObject = JSONObject(jsonData)
        // getString throws a JSONException when "url" or "apiPath" is absent, so both are
        // required.
        val url = jsonObject.getString("url")
        val apiPath = jsonObject.getString("apiPath")

        // A missing "body" falls back to "{}", so the posted map then holds only urlMethodName.
        val bodyStr = jsonObject.optString("body", "{}")
        val jsonBody = GsonUtil.convertJsonStringToMap(bodyStr)
        // Added after parsing, so it replaces any "urlMethodName" key the caller put in the body.
        jsonBody["urlMethodName"] = apiPath
        ModuleSharedComponents.logger.d("HttpApiImpl", "jsRequestFeibao() called with: requestId = $requestId, url = $url, bodyStr = $bodyStr")

        val dynamicServerApi = getDynamicServerApi()
        // The response must unwrap to a Gson JsonObject; any other result type fails on the cast
        // instead of becoming an ApiResult.
        val result = (dynamicServerApi.postFeibao(url, jsonBody).unwrapResult() as JsonObject).toString()
        // The payload is the response object's JSON text, built directly rather than through
        // wrapAsApiResult.
        return ApiResult(requestId, result)
    }
}
