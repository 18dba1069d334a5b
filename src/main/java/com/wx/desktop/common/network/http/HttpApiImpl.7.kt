package com.wx.desktop.common.network.http

import com.misadex.http.apiclient.HttpApiServiceManager
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.network.http.service.DynamicServerApi
import com.wx.desktop.core.httpapi.HttpApi
import com.wx.desktop.core.httpapi.model.GrantTrialRoleResponse
import com.wx.desktop.core.httpapi.model.VersionResResponse
import com.wx.desktop.core.httpapi.request.GetWallpaperSecKeReq
import com.wx.desktop.core.httpapi.request.GrantTrialRoleReq
import com.wx.desktop.core.httpapi.request.UserInfoReq
import com.wx.desktop.core.httpapi.request.UserMonthCardInfoReq
import com.wx.desktop.core.httpapi.response.SecKeyResponse
import com.wx.desktop.core.httpapi.response.UserInfoResponse
import com.wx.desktop.core.httpapi.response.UserMonthCardInfoRsp
import com.wx.desktop.core.httpapi.response.VideoResLevel
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.SpUtils
import io.reactivex.Single

class HttpApiImpl(private val serviceManager: HttpApiServiceManager) : BaseHttpApi(), HttpApi {

    override suspend fun getUserDisplayInfo(req: UserInfoReq): UserInfoResponse {
        val api = getServerApi()
        val request = req.toHashMap()
        return api.requestUserDisplayInfo(
            request
        ).unwrapResult()
    }

    override suspend fun getUserMonthCardInfo(req: UserMonthCardInfoReq): UserMonthCardInfoRsp {
        val request = req.toHashMap()
        val url = DynamicServerApi.getFinalUrl("transform/roleTryPop")
        return getDynamicServerApi().getUserMonthCardInfo(
            url,
            request
        ).unwrapResult()
    }
    
    override suspend fun getVideoResLevel(): VideoResLevel {
        return getServerApi().getVideoResLevel().unwrapResult()
    }

    override suspend fun getWallpaperSecKey(req: GetWallpaperSecKeReq): SecKeyResponse {
        val request = req.toHashMap()
        val url = DynamicServerApi.getFinalUrl("user/querySecKey")
        return getDynamicServerApi().getWallpaperSecKey(
            url,
            request
        ).unwrapResult()
    }
    
    /**
     * The OkHttp call below blocks, so the whole body runs on the IO dispatcher. Throwable is
     * caught, so this method never throws.
     */
    override suspend fun getWebResVersion(): VersionResResponse = withContext(Dispatchers.IO) {
        try {
            val h5Url = SpUtils.getH5ResUrl()
            ModuleSharedComponents.logger.i("HttpApiImpl", "getWebResVersion: h5Url=$h5Url")
            
            // A null URL throws here and is caught below, which ends in the timestamp fallback. An
            // empty URL instead returns an empty version without sending a request.
            if (h5Url!!.isEmpty()) {
                ModuleSharedComponents.logger.i("HttpApiImpl", "getWebResVersion: h5Url为空")
                return@withContext VersionResResponse("")
            }
            
            // The millisecond suffix makes each request URL unique, so a cached copy of
            // version.config is not reused, e.g. "<h5Url>/version.config?1712345678901".
            val versionConfigUrl = h5Url + "/version.config?" + System.currentTimeMillis()
            ModuleSharedComponents.logger.i("HttpApiImpl", "getWebResVersion: versionConfigUrl=$versionConfigUrl")
            
            val request = okhttp3.Request.Builder().url(versionConfigUrl).get().build()
            serviceManager.getHttpClient().newCall(request).execute().use { response ->
                if (response.isSuccessful && response.body != null) {
                    val responseBody = response.body!!.string()
                    ModuleSharedComponents.logger.i("HttpApiImpl", "getWebResVersion: responseBody=$responseBody")

                    val jsonObject = JSONObject(responseBody)
                    val resVersion = jsonObject.optString("resVersion", "")

                    // A missing or empty resVersion falls through to the timestamp fallback rather
                    // than returning "".
                    if (resVersion.isNotEmpty()) {
                        ModuleSharedComponents.logger.i("HttpApiImpl", "getWebResVersion: 成功获取版本 resVersion=$resVersion")
                        return@withContext VersionResResponse(resVersion)
                    }

                    ModuleSharedComponents.logger.w("HttpApiImpl", "getWebResVersion: resVersion 字段为空，使用兜底方案")
                } else {
                    ModuleSharedComponents.logger.w("HttpApiImpl", "getWebResVersion: 请求失败，statusCode=${response.code}")
                }
            }
        } catch (e: Throwable) {
            ModuleSharedComponents.logger.e("HttpApiImpl", "getWebResVersion: 请求异常", e)
        }
        
        // Every failure path lands here, so callers always get a non-empty version. A fresh
        // timestamp makes each failed lookup look like a new version.
        val fallbackVersion = System.currentTimeMillis().toString()
        ModuleSharedComponents.logger.i("HttpApiImpl", "getWebResVersion: 使用兜底版本 version=$fallbackVersion")
        VersionResResponse(fallbackVersion)
    }

    override fun getWebResVersionSingle(): Single<VersionResResponse> {
        // HttpApi is named explicitly so the interface's default is used, not BaseHttpApi's.
        return super<HttpApi>.getWebResVersionSingle()
    }

    override suspend fun grantTrialRole(req: GrantTrialRoleReq): GrantTrialRoleResponse {
        if (!ContextUtil.getApp().isDataProcess()) {
            // Outside the data process the request is forwarded there under action code -17
            return requestHttpInDataProcess(-17, req, GrantTrialRoleResponse::class.java)
        }
        // Only the data process reaches the server directly.
        return getServerApi().grantTrialRole(req.toHashMap()).unwrapResult()
    }
}
