package com.wx.desktop.common.network.http

import com.google.gson.JsonObject
import com.wx.desktop.api.app.ISupportProvider
import com.wx.desktop.api.paysdk.PayParam
import com.wx.desktop.common.network.http.service.DynamicServerApi
import com.wx.desktop.common.network.http.service.ServerApi
import com.wx.desktop.core.httpapi.HttpApi
import com.wx.desktop.core.httpapi.model.AccountInfo
import com.wx.desktop.core.httpapi.model.ClientParams
import com.wx.desktop.core.httpapi.model.DeleteAccountRequest
import com.wx.desktop.core.httpapi.request.GetAccountInfoReq
import com.wx.desktop.core.httpapi.request.GetClientParamsReq
import com.wx.desktop.core.httpapi.request.HotfixPatchUpdateRequest
import com.wx.desktop.core.httpapi.request.honorpay.CreateOrderReq
import com.wx.desktop.core.httpapi.response.HotfixPatchInfo
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.DeviceInfoUtil

class HttpApiImpl : HttpApi, BaseHttpApi() {

    override suspend fun createOrder(req: CreateOrderReq): PayParam =
        getServerApi().createOrder(req.toHashMap()).unwrapResult()

    override suspend fun deleteAccount(request: DeleteAccountRequest): String {
        // Only this call and getFreeRolesData switch to the IO dispatcher; the other calls run on
        // whatever dispatcher the caller uses.
        return withContext(Dispatchers.IO) {
            getServerApi().deleteAccount(request.hashmap()).unwrapResult()
        }
    }

    /**
     * This dynamic service takes a full URL built per call rather than a fixed path.
     */
    override suspend fun getAccountInfo(req: GetAccountInfoReq): AccountInfo =
        getDynamicServerApi().getAccountInfo(
            DynamicServerApi.getFinalUrl("game/getAccountInfo"),
            req.toHashMap()
        ).unwrapResult()

    override suspend fun getClientParams(req: GetClientParamsReq): ClientParams {
        val map = req.toHashMap()
        return getDynamicServerApi().getClientParams(
            DynamicServerApi.getFinalUrl("game/getClientParams"),
            map
        ).unwrapResult()
    }

    override suspend fun getFreeRolesData(): JsonObject {
        return withContext(Dispatchers.IO) {
            getServerApi().getFreeRolesList().unwrapResult()
        }
    }

    override suspend fun getHotfixPatchUpdate(patchVersion: Long, type: Int): HotfixPatchInfo {
        val request = HotfixPatchUpdateRequest(
            ISupportProvider.get().getAccountIdOrNull().toString(),
            DeviceInfoUtil.getVersionCode(ContextUtil.getContext()),
            patchVersion,
            type
        )
        // Patch info comes from the update server's base URL, not the one used for game/ paths.
        val url = DynamicServerApi.getUpdateServerFinalUrl("user/scriptVersion")
        return getDynamicServerApi().getPatchUpdateInfo(url, request.hashmap()).unwrapResult()
    }
}
