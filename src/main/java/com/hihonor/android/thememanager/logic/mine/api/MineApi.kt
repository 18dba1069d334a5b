/*
 * Declares Retrofit suspend POST endpoints for slot info, online config and system parameters.
 * Each call passes a Const.Cache value as a request tag. The two config calls default to
 * NET_ELSE_CACHE, while getSlotInfo makes the caller choose, and only getSlotInfo may return null.
 */
package com.hihonor.android.thememanager.logic.mine.api

import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.hitop.entity.GetOnlineConfigEntry
import com.hihonor.android.thememanager.hitop.entity.GetOnlineConfigRspBean
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamRspBean
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamsEntry
import com.hihonor.android.thememanager.hitop.mate.SlotData
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

interface MineApi {
    /**
     * This path and getSystemParams' path have no leading slash, so Retrofit resolves them against
     * the full base URL. getOnlineConfig's leading slash resolves against the host root instead.
     */
    @POST("themeServer/themeBiz/slot")
    suspend fun getSlotInfo(
        @Body map: Map<String, String>,
        @Tag cache: Const.Cache
    ): SlotData?

    @POST("/themeServer/online-config/config")
    suspend fun getOnlineConfig(
        @Body data: GetOnlineConfigEntry,
        @Tag cache: Const.Cache = Const.Cache.NET_ELSE_CACHE
    ): GetOnlineConfigRspBean

    @POST("themeServer/themeBiz/getOnlineParamList")
    suspend fun getSystemParams(
        @Body data: GetSystemParamsEntry,
        @Tag cache: Const.Cache = Const.Cache.NET_ELSE_CACHE
    ): GetSystemParamRspBean
}
