package com.wx.desktop.common.network.http

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.app.ISupportProvider
import com.wx.desktop.common.network.http.service.DynamicServerApi
import com.wx.desktop.core.constant.Constant
import com.wx.desktop.core.httpapi.HttpApi
import com.wx.desktop.core.httpapi.model.SettleRoleResponse
import com.wx.desktop.core.httpapi.model.TrackDataReq
import com.wx.desktop.core.httpapi.model.TrialSwitchRoleResponse
import com.wx.desktop.core.httpapi.request.PostSettleReq
import com.wx.desktop.core.httpapi.request.TrialSwitchRoleReq
import com.wx.desktop.core.httpapi.request.UploadPhoneDataReq
import com.wx.desktop.core.httpapi.request.UserMonthCardRoleReq
import com.wx.desktop.core.util.ContextUtil

// This part of the HttpApiImpl class holds the suspending requests that send settle,
// tracking, trial switch, push token, phone data and month card data to the server.
// Members used here, declared in other parts of the class:
// private suspend fun getDynamicServerApi(): DynamicServerApi
// private suspend fun getServerApi(): ServerApi
// private suspend fun <T> requestHttpInDataProcess(action: Int, req: Any, responseClass: Class<T>): T
class HttpApiImpl : BaseHttpApi(), HttpApi {

    /**
     * 角色结算
     */
    override suspend fun settleRole(req: PostSettleReq): SettleRoleResponse {
        return getServerApi().settleRole(req.toHashMap()).unwrapResult()
    }

    override suspend fun track(req: TrackDataReq): Boolean {
        // The account id and app version go into req.data before toHashMap, so the uploaded map
        // carries them. A missing account id is sent as 0L, never as null.
        req.data.put("ZmAccountID", ISupportProvider.get().accountIdOrNull ?: 0L)
        req.data.put("app_version", Constant.APP_VERSION_CODE)
        val map = req.toHashMap()
        // Track uploads resolve their path with getTrackUrl; the push token and month card calls
        // use getFinalUrl instead.
        val url = DynamicServerApi.getTrackUrl(PATH_TRACK_UPLOAD)
        return getDynamicServerApi().track(
            url,
            map
        ).booleanResult
    }

    override suspend fun trialSwitchRole(req: TrialSwitchRoleReq): TrialSwitchRoleResponse {
        // Outside the data process the request is forwarded to it.
        if (!ContextUtil.app.isDataProcess()) {
            // The data process performs the request under action -18, and its answer is decoded as
            // TrialSwitchRoleResponse.
            return requestHttpInDataProcess(
                -18,
                req,
                TrialSwitchRoleResponse::class.java
            )
        }
        return getServerApi().trialSwitchRole(req.toHashMap()).unwrapResult()
    }

    override suspend fun updatePushToken(token: String, provider: String) {
        val data = hashMapOf("token" to token, "provider" to provider)
        val url = DynamicServerApi.getFinalUrl(PATH_UPDATE_PUSH_TOKEN)
        // Any Throwable from the request is logged and not rethrown, so callers cannot tell a
        // failed token update from a successful one.
        try {
            val ret = getDynamicServerApi().updatePushTokenUrl(url, data)
            ret.booleanResult
            ModuleSharedComponents.logger.i("HttpApiImpl", "updatePushToken: ok")
        } catch (t: Throwable) {
            ModuleSharedComponents.logger.e("HttpApiImpl", "updatePushToken: ", t)
        }
    }

    /**
     * 上传手机等其他设备信息
     */
    override suspend fun uploadPhoneData(
        url: String,
        req: UploadPhoneDataReq
    ): Boolean {
        val hashMap = req.toHashMap()
        // This debug log prints the whole request map.
        ModuleSharedComponents.logger.d("HttpApiImpl", "uploadPhoneData() called with: map = $hashMap")
        // The caller supplies the full URL here, so no path is resolved.
        return getDynamicServerApi().uploadPhoneData(url, hashMap).booleanResult
    }

    /**
     * 上传月卡角色数据
     */
    override suspend fun useMothCardRole(req: UserMonthCardRoleReq): Boolean {
        val params = req.toHashMap()
        val url = DynamicServerApi.getFinalUrl(PATH_MOTH_CARD_USE)
        return getDynamicServerApi().useMothCardRole(
            url,
            params
        ).booleanResult
    }

    /**
     * These paths are relative and are resolved through DynamicServerApi before each request.
     */
    companion object {
        private const val PATH_TRACK_UPLOAD = "data/log/upload"
        private const val PATH_UPDATE_PUSH_TOKEN = "push/updateToken"
        private const val PATH_MOTH_CARD_USE = "transform/roleTryChoice"
    }
}
