package com.wx.desktop.common.network.http

import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.JsonObject
import com.wx.desktop.api.app.ISupportProvider
import com.wx.desktop.common.network.http.service.DynamicServerApi
import com.wx.desktop.common.util.MediaCodecCapabilityTester
import com.wx.desktop.core.httpapi.HttpApi
import com.wx.desktop.core.httpapi.model.GetTaskWallUrlResponse
import com.wx.desktop.core.httpapi.model.RoleInfoResponse
import com.wx.desktop.core.httpapi.model.ServerTokenRequest
import com.wx.desktop.core.httpapi.model.config.RespConfig
import com.wx.desktop.core.httpapi.request.GetNoticesReq
import com.wx.desktop.core.httpapi.request.GetResDownloadInfoReq
import com.wx.desktop.core.httpapi.request.GetUserConfigReq
import com.wx.desktop.core.httpapi.request.PostRoleInfoReq
import com.wx.desktop.core.httpapi.response.GetResDownloadInfoRsp
import com.wx.desktop.core.httpapi.response.NoticeDetailList
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppVersionUtil

class HttpApiImpl : BaseHttpApi(), HttpApi {


    override suspend fun getNotices(req: GetNoticesReq): NoticeDetailList {
        return getServerApi().getNotices(req.toHashMap()).unwrapResult()
    }

    override suspend fun getResourceDownloadInfo(req: GetResDownloadInfoReq): GetResDownloadInfoRsp {
        // The response is returned as is, with no unwrapResult, unlike the other calls here.
        return getServerApi().getResourceDownloadInfo(req.toHashMap())
    }

    /**
     * Builds the request from device and account state, so callers pass only the role id.
     */
    override suspend fun getResourceDownloadInfoByRole(roleId: Int): GetResDownloadInfoRsp {
        val versionCode = AppVersionUtil.getVersionCode(ContextUtil.getContext())
        // With no signed-in account, appId is sent as 0.
        val uid = ISupportProvider.get().getAccountIdOrNull() ?: 0L
        // With no stored codec test result, oesDecodeAbility is sent as 0.
        val testCapacity =
            MediaCodecCapabilityTester(ContextUtil.getContext()).loadTestResultInt() ?: 0
        // The local level lookup runs on the IO dispatcher, not on the caller's dispatcher.
        val localResourceLevel = withContext(Dispatchers.IO) {
            localResourceLevel(roleId)
        }
        // Remaining request fields keep their default values
        val req = GetResDownloadInfoReq(
            appId = uid,
            rolesType = roleId,
            appVers1 = versionCode,
            oesDecodeAbility = testCapacity,
            localResourceLevel = localResourceLevel
        )
        return getResourceDownloadInfo(req)
    }

    override suspend fun getRoleInfo(req: PostRoleInfoReq): RoleInfoResponse {
        return getServerApi().getRoleInfo(req.toHashMap()).unwrapResult()
    }

    override suspend fun getServerToken(request: ServerTokenRequest): JsonObject {
        // Only this call moves itself to the IO dispatcher, including the unwrap.
        return withContext(Dispatchers.IO) {
            getServerApi().getServerToken(request.hashMap()).unwrapResult()
        }
    }

    override suspend fun getTaskWallUrl(): GetTaskWallUrlResponse {
        // Goes through the dynamic API with a full URL from getFinalUrl and no query parameters.
        return getDynamicServerApi().getTaskWallUrl(
            url = DynamicServerApi.getFinalUrl("game/getTaskWallUrl"),
            params = hashMapOf(),
        ).unwrapResult()
    }

    override suspend fun getUserConfig(req: GetUserConfigReq): RespConfig {
        // Logs the whole request through its toString.
        ModuleSharedComponents.logger.d("HttpApiImpl", "getUserConfig() called with: req = $req")
        return getServerApi().getUserConfig(req.toHashMap()).unwrapResult()
    }

}
