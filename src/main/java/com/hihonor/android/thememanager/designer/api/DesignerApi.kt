/*
 * Declares Retrofit POST endpoints for designer data. The two suspend calls return a designer
 * profile directly, while the resource queries return Call objects that do nothing until the
 * caller runs execute or enqueue, each Call only once. Every resource query also attaches a
 * Const.Cache value through @Tag, which Retrofit stores on the OkHttp request keyed by its type so
 * interceptors can read it per request.
 */
package com.hihonor.android.thememanager.designer.api

import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.designer.data.Designer
import com.hihonor.android.thememanager.designer.data.DesignerByRes
import com.hihonor.android.thememanager.designer.data.DesignerRequest
import com.hihonor.android.thememanager.hitop.entity.res.GetAodBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetAodRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetFontBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetFontRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetIconBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetIconRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetLiveWallpaperBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetLiveWallpaperRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetThemeBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetThemeRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetWallpaperBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetWallpaperRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetWidgetBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetWidgetRspBean
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

/**
 * Each path starts with a slash, so Retrofit resolves it from the host root and drops any path
 * segment in the base URL; a base of host/api plus "/themeServer/designer/icon" yields
 * host/themeServer/designer/icon.
 */
interface DesignerApi {
    /**
     * With a nullable return type, Retrofit's suspend support yields null for an empty response
     * body instead of throwing, while a non-2xx status still throws HttpException to the caller.
     */
    @POST("/themeServer/designer/getBasicInfo")
    suspend fun getBasicInfo(@Body data: DesignerRequest): Designer?

    @POST("/themeServer/designer/getDesignerInfo")
    suspend fun getDesignerInfo(@Body data: DesignerByRes): Designer?

    //获取设计师主题资源
    @POST("/themeServer/designer/theme")
    fun getThemeList(
        @Body getThemeBodyBean: GetThemeBodyBean,
        @Tag cache: Const.Cache
    ): Call<GetThemeRspBean>

    //获取设计师壁纸资源
    @POST("/themeServer/designer/wallpaper")
    fun getWallpaperResource(
        @Body getWallpaperBodyBean: GetWallpaperBodyBean,
        @Tag cache: Const.Cache
    ): Call<GetWallpaperRspBean>

    //获取设计师图标资源
    @POST("/themeServer/designer/icon")
    fun getIconList(
        @Body getIconBodyBean: GetIconBodyBean,
        @Tag cache: Const.Cache
    ): Call<GetIconRspBean>

    //获取设计师字体资源
    @POST("/themeServer/designer/font")
    fun getFontResource(
        @Body bodyBean: GetFontBodyBean,
        @Tag cache: Const.Cache
    ): Call<GetFontRspBean>

    //获取设计师息屏资源
    @POST("/themeServer/designer/aod")
    fun getAodList(
        @Body getAodBodyBean: GetAodBodyBean,
        @Tag cache: Const.Cache
    ): Call<GetAodRspBean>

    //获取设计师动态壁纸资源
    @POST("/themeServer/designer/liveWallpaper")
    fun getLiveWallpaper(
        @Body getLiveWallpaperBodyBean: GetLiveWallpaperBodyBean,
        @Tag cache: Const.Cache
    ): Call<GetLiveWallpaperRspBean>

    //获取设计师widget资源
    @POST("/themeServer/designer/getWidget")
    fun getWidgetList(
        @Body getWidgetBodyBean: GetWidgetBodyBean,
        @Tag cache: Const.Cache
    ): Call<GetWidgetRspBean>
}
