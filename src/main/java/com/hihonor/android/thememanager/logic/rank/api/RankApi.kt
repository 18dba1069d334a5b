package com.hihonor.android.thememanager.logic.rank.api

import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.hitop.mate.AODData
import com.hihonor.android.thememanager.hitop.mate.FontData
import com.hihonor.android.thememanager.hitop.mate.IconData
import com.hihonor.android.thememanager.hitop.mate.LiveWallData
import com.hihonor.android.thememanager.hitop.mate.MagicBabyData
import com.hihonor.android.thememanager.hitop.mate.MultiResourceData
import com.hihonor.android.thememanager.hitop.mate.RequestData
import com.hihonor.android.thememanager.hitop.mate.RingToneData
import com.hihonor.android.thememanager.hitop.mate.ThemeData
import com.hihonor.android.thememanager.hitop.mate.VideoRingtoneData
import com.hihonor.android.thememanager.hitop.mate.WallData
import com.hihonor.android.thememanager.hitop.mate.WidgetData

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

/**
 * 榜单相关的Api
 */
interface RankApi {

    /**
     * 获取主题资源
     */
    @POST("themeServer/resources/theme")
    suspend fun getThemeList(
        @Body data: RequestData,
        @Tag cache: Const.Cache
    ): ThemeData?

    /**
     * 获取字体资源
     */
    @POST("themeServer/resources/font")
    suspend fun getFontList(
        @Body data: RequestData,
        @Tag cache: Const.Cache
    ): FontData?

    /**
     * 获取图标资源
     */
    @POST("themeServer/resources/icon")
    suspend fun getIconList(
        @Body data: RequestData,
        @Tag cache: Const.Cache
    ): IconData?

    /**
     * 获取壁纸资源
     */
    @POST("themeServer/resources/wallpaper")
    suspend fun getWallList(
        @Body data: RequestData,
        @Tag cache: Const.Cache
    ): WallData

    /**
     * 获取动态壁纸资源
     */
    @POST("themeServer/resources/liveWallpaper")
    suspend fun getLiveWallList(
        @Body data: RequestData,
        @Tag cache: Const.Cache
    ): LiveWallData?

    /**
     * 获取息屏资源
     */
    @POST("themeServer/resources/aod")
    suspend fun getAODList(
        @Body data: RequestData,
        @Tag cache: Const.Cache
    ): AODData?

    /**
     * 获取魔法宝贝资源
     */
    @POST("themeServer/resources/magicBaby")
    suspend fun getMagicBabyList(
        @Body data: RequestData,
        @Tag cache: Const.Cache
    ): MagicBabyData?

    /**
     * 获取铃声资源
     */
    @POST("themeServer/resources/ringtone")
    suspend fun getRingtoneList(
        @Body data: RequestData,
        @Tag cache: Const.Cache
    ): RingToneData?

    /**
     * 获取视频铃声资源
     */
    @POST("themeServer/resources/videoRingtone")
    suspend fun getVideoRingtoneList(
        @Body data: RequestData,
        @Tag cache: Const.Cache
    ): VideoRingtoneData?
    /**
     * 获取榜单多资源接口
     */
    @POST("themeServer/resources/getRecommendMultiResource")
    suspend fun getRecommendMultiResList(
        @Body data: RequestData,
        @Tag cache: Const.Cache
    ): MultiResourceData?
    /**
     * 获取小部件资源
     */
    @POST("themeServer/resources/getWidget")
    suspend fun getWidget(
        @Body data: RequestData,
        @Tag cache: Const.Cache
    ): WidgetData?
}
