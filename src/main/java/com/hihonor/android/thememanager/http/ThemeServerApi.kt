/*
 * Declares the theme server's POST endpoints for Retrofit: reporting a push token, querying forced
 * updates and fetching online parameters. Each suspend call sends its body and attaches a Cache
 * value as a Retrofit request tag, so code handling the OkHttp request can read the mode by its
 * type.
 */
package com.hihonor.android.thememanager.http

import com.hihonor.android.thememanager.capability.bean.UpdateResponseEntity
import com.hihonor.android.thememanager.common.Const.Cache
import com.hihonor.android.thememanager.hitop.ResponsePusTokenData
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamRspBean
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamsEntry
import com.hihonor.android.thememanager.push.ReportPushTokenParamsReq
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

interface ThemeServerApi {
    /**
     * 上报推送token
     * @param data 上报参数
     * @return 返回体
     */
    @POST("themeServer/push/reportPushInfo")
    suspend fun reportPushToken(@Body data: ReportPushTokenParamsReq,
                                @Tag cache: Cache = Cache.NET): ResponsePusTokenData?

    @POST("themeServer/apkVer/queryForceUpdate")
    suspend fun queryForceUpdate(
        @Body data: GetSystemParamsEntry,
        @Tag cache: Cache = Cache.NET_ELSE_CACHE
    ): UpdateResponseEntity?

    @POST("themeServer/themeBiz/getOnlineParamList")
    suspend fun getSystemParams(
        @Body data: GetSystemParamsEntry,
        @Tag cache: Cache = Cache.NET_ELSE_CACHE
    ): GetSystemParamRspBean?
}
