package com.wx.desktop.common.network.http

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.paysdk.PayResultRsp
import com.wx.desktop.common.network.http.service.DynamicServerApi
import com.wx.desktop.common.network.http.service.ServerApi
import com.wx.desktop.core.httpapi.HttpApi
import com.wx.desktop.core.httpapi.model.QueryThemeResponse
import com.wx.desktop.core.httpapi.model.ResetPwdRequest
import com.wx.desktop.core.httpapi.model.SendAuthCodeRequest
import com.wx.desktop.core.httpapi.request.QueryThemeIdReq
import com.wx.desktop.core.httpapi.request.ReportTaskEventReq
import com.wx.desktop.core.httpapi.request.honorpay.PayResultQueryReq
import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HttpApiImpl :
    BaseHttpApi(),
    HttpApi {

    override suspend fun promotionActive(req: HashMap<String, String>): Boolean {
        // The promotion call is built from a dynamic base URL and goes through the dynamic server
        // API, not the fixed ServerApi.
        val url = DynamicServerApi.getPromotionActiveUrl("promotion/active")
        return getDynamicServerApi().promotionActive(url, req).booleanResult
    }

    override suspend fun queryPayResult(req: PayResultQueryReq): PayResultRsp {
        return getServerApi().queryPayResult(req.toHashMap()).unwrapResult()
    }

    override suspend fun queryThemeId(req: QueryThemeIdReq): QueryThemeResponse {
        return getServerApi().queryThemeId(req.toHashMap()).unwrapResult()
    }

    override suspend fun reportTaskEvent(req: ReportTaskEventReq): Boolean {
        val api: ServerApi = getServerApi()
        // The new task wall reports to a different endpoint than the old one
        val useNew = isNewTaskWallEnabled()
        val branchTag = if (useNew) "新任务墙" else "老任务墙"
        ModuleSharedComponents.logger.i(
            "HttpApiImpl",
            "reportTaskEvent: 使用$branchTag 上报，eventType=${req.getEventType()}, scene=${req.getScene()}"
        )
        // A null unwrapped result throws NullPointerException here, so callers see an exception
        // rather than false.
        return if (!useNew) {
            api.reportTaskEvent(req.toHashMap())
        } else {
            api.reportNewTaskWallEvent(req.toHashMap())
        }.unwrapResultNull()!!
    }

    override suspend fun resetPassword(request: ResetPwdRequest): String {
        // The request runs on the IO dispatcher, so callers may suspend here from the main thread.
        return withContext(Dispatchers.IO) {
            getServerApi().resetPassword(request.hashMap()).unwrapResult()
        }
    }

    override suspend fun sendAuthCode(request: SendAuthCodeRequest): String {
        return withContext(Dispatchers.IO) {
            getServerApi().sendAuthCode(request.hashMap()).unwrapResult()
        }
    }

}
