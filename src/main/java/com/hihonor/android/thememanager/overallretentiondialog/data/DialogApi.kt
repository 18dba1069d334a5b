/*
 * Declares the Retrofit service for the retention dialog, where every endpoint is a suspend POST
 * with a request body plus a cache value that Retrofit attaches to the OkHttp request as a tag for
 * interceptors to read. Each method defaults that tag to NET_ELSE_CACHE except
 * getVipPurchaseHistory, whose callers must pass one. The popup config and send message calls
 * return a Response wrapper, so callers check the HTTP status themselves; the others return the
 * parsed body and let Retrofit throw on a non-success status.
 */
package com.hihonor.android.thememanager.overallretentiondialog.data

import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamRspBean
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamsEntry
import com.hihonor.android.thememanager.hitop.mate.AODData
import com.hihonor.android.thememanager.hitop.mate.FontData
import com.hihonor.android.thememanager.hitop.mate.IconData
import com.hihonor.android.thememanager.hitop.mate.LiveWallData
import com.hihonor.android.thememanager.hitop.mate.MagicBabyData
import com.hihonor.android.thememanager.hitop.mate.RequestData
import com.hihonor.android.thememanager.hitop.mate.ThemeData
import com.hihonor.android.thememanager.hitop.mate.WallData
import com.hihonor.android.thememanager.hitop.mate.WidgetData
import com.hihonor.android.thememanager.vip.data.OpenVipRecordResponse
import com.hihonor.android.thememanager.vip.data.VipPurchaseHistoryReq

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

/**
 * Retrofit builds the implementation from these annotations at runtime, so changing a path or
 * parameter annotation directly changes the request sent.
 */
interface DialogApi {
    /**
     * 获取全局挽留弹窗配置
     */
    @POST("themeServer/popup/getPopupConfig")
    suspend fun getPopupConfig(
        @Body data: PopupReq,
        @Tag cache: Const.Cache = Const.Cache.NET_ELSE_CACHE
    ): Response<PopupResp>

    /**
     * The eight resource list calls share one RequestData body and differ only in path and result
     * type; their nullable results let Retrofit return null for an empty response body instead of
     * failing.
     */
    @POST("themeServer/resources/liveWallpaper")
    suspend fun getLiveWallList(
        @Body data: RequestData,
        @Tag cache: Const.Cache = Const.Cache.NET_ELSE_CACHE
    ): LiveWallData?

    @POST("themeServer/resources/theme")
    suspend fun getThemeList(
        @Body data: RequestData,
        @Tag cache: Const.Cache = Const.Cache.NET_ELSE_CACHE
    ): ThemeData?

    @POST("themeServer/resources/icon")
    suspend fun getIconList(
        @Body data: RequestData,
        @Tag cache: Const.Cache = Const.Cache.NET_ELSE_CACHE
    ): IconData?

    @POST("themeServer/resources/aod")
    suspend fun getAODList(
        @Body data: RequestData,
        @Tag cache: Const.Cache = Const.Cache.NET_ELSE_CACHE
    ): AODData?

    @POST("themeServer/resources/font")
    suspend fun getFontList(
        @Body data: RequestData,
        @Tag cache: Const.Cache = Const.Cache.NET_ELSE_CACHE
    ): FontData?

    @POST("themeServer/resources/magicBaby")
    suspend fun getMagicBabyList(
        @Body data: RequestData,
        @Tag cache: Const.Cache = Const.Cache.NET_ELSE_CACHE
    ): MagicBabyData?

    @POST("themeServer/resources/wallpaper")
    suspend fun getWallList(
        @Body data: RequestData,
        @Tag cache: Const.Cache = Const.Cache.NET_ELSE_CACHE
    ): WallData?

    @POST("themeServer/resources/getWidget")
    suspend fun getWidget(
        @Body data: RequestData,
        @Tag cache: Const.Cache = Const.Cache.NET_ELSE_CACHE
    ): WidgetData?

    @POST("themeServer/popup/sendMessage")
    suspend fun sendMessage(
        @Body data: MsgReq,
        @Tag cache: Const.Cache = Const.Cache.NET_ELSE_CACHE
    ): Response<MsgRep>

    /**
     * Unlike its neighbours this return type is non-null, so a successful response with no body
     * makes Retrofit throw rather than return null.
     */
    @POST("themeServer/pushSendRecord/report")
    suspend fun pushRecord(
        @Body data: PushRecordReq,
        @Tag cache: Const.Cache = Const.Cache.NET_ELSE_CACHE
    ): MsgRep

    /**
     * Fetches online parameters; like the resource lists it yields null on an empty body, while a
     * non-success status still throws.
     */
    @POST("themeServer/themeBiz/getOnlineParamList")
    suspend fun getSystemParams(
        @Body data: GetSystemParamsEntry,
        @Tag cache: Const.Cache = Const.Cache.NET_ELSE_CACHE
    ): GetSystemParamRspBean?

    /**
     * 获取已购vip商品
     */
    @POST("theme-core-api/themeVipCore/vipOrder/queryVipPackageOrderList")
    suspend fun getVipPurchaseHistory(
        @Body data: VipPurchaseHistoryReq,
        @Tag cache: Const.Cache
    ): OpenVipRecordResponse?

}
