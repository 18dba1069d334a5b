package com.wx.desktop.common.network.http

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.bathmos.model.RoleResourceUpdateRsp
import com.wx.desktop.common.network.http.service.DynamicServerApi
import com.wx.desktop.core.httpapi.HttpApi
import com.wx.desktop.core.httpapi.model.AuthCodeCheckRequest
import com.wx.desktop.core.httpapi.model.UserAuthRequest
import com.wx.desktop.core.httpapi.request.AppUpdateRequest
import com.wx.desktop.core.httpapi.request.ChangeRoleReq
import com.wx.desktop.core.httpapi.response.AppUpdateInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.SpUtils
import java.util.HashMap

class HttpApiImpl : BaseHttpApi(), HttpApi {

    /**
     * 从配置读取 use_new_task_wall，判断是否使用新任务墙（1=新）。
     * 读取失败或非 1 时均返回 false，即默认仍用旧任务墙。
     */
    private fun isNewTaskWallEnabled(): Boolean {
        // Throwable is caught, so even an Error while reading falls back to false.
        return try {
            val v = SpUtils.getUseNewTaskWall()
            ModuleSharedComponents.logger.i(TAG, "isNewTaskWallEnabled: use_new_task_wall=$v")
            v == 1
        } catch (e: Throwable) {
            ModuleSharedComponents.logger.e(TAG, "isNewTaskWallEnabled: 读取配置失败，默认使用老任务墙", e)
            false
        }
    }

    companion object {
        private const val TAG = "HttpApiImpl"
    }

    /**
     * 调用 HTTP 请求处理流程
     */
    private suspend fun <T : Any> requestHttpInDataProcess(action:Int ,req: Any?, clazz: Class<T>):T? {
        // Runs on Dispatchers.IO whatever the caller's context, then resumes the caller with the
        // result, which may be null.
        return withContext(Dispatchers.IO) {
            requestHttpInDataProcess2(action, req, clazz)
        }
    }

    override suspend fun ascribeDeviceBind(req: HashMap<String, String>): Boolean {
        val url = DynamicServerApi.getAscribeDeviceBindUrl("monpod/deviceBind")
        return getDynamicServerApi().ascribeDeviceBind(url, req).booleanResult
    }

    override suspend fun bindAccount(request: UserAuthRequest): String {
        return withContext(Dispatchers.IO) {
            getServerApi().bindAccount(request.hashMap()).unwrapResult()
        }
    }

    /**
     * The caller passes a full URL, which is used as given with no path resolution.
     */
    override suspend fun changeRole(url: String, req: ChangeRoleReq): Boolean {
        val map = req.toHashMap()
        return getDynamicServerApi().changeRole(url, map).booleanResult
    }

    override suspend fun checkAppUpdate(request: AppUpdateRequest): AppUpdateInfo {
        // No dispatcher switch here, unlike bindAccount and checkAuthCode, so the call runs in the
        // caller's context.
        return getServerApi().checkAppUpdate(request.hashMap()).unwrapResult()
    }

    override suspend fun checkAuthCode(request: AuthCodeCheckRequest): String {
        return withContext(Dispatchers.IO) {
            getServerApi().checkAuthCode(request.hashMap()).unwrapResult()
        }
    }

    /**
     * The path is resolved to a full URL by getFinalUrl, whereas device binding uses its own
     * resolver.
     */
    override suspend fun checkRoleResourceUpdate(json: String): RoleResourceUpdateRsp {
        val url = DynamicServerApi.getFinalUrl("user/resVersionList")
        // The JSON string goes through unparsed as the single form field "data", e.g. {"data":
        // json}.
        val map = HashMap<String, String>().apply { put("data", json) }
        return getDynamicServerApi().checkRoleResourceUpdate(url, map)
    }


}
