/*
 * Declares the Retrofit endpoints for the gold coin features: ad config, reward claiming, task
 * notification, marketing task reporting, coin balance and paged coin records. Each method is a
 * suspend call, so callers must run it inside a coroutine. Paths are relative and resolve against
 * the base URL of the Retrofit instance that builds this interface. Every method passes a
 * Const.Cache through @Tag, which Retrofit attaches to the outgoing OkHttp request so interceptors
 * can look it up by type.
 */
package com.hihonor.android.thememanager.theme.goldcoins.api

import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.theme.goldcoins.bean.GetRewardsInfo
import com.hihonor.android.thememanager.theme.goldcoins.bean.GetRewardsRequest
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinAdConfigInfo
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinAdRequest
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinInfo
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinRecordsInfo
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinsRequest
import com.hihonor.android.thememanager.theme.goldcoins.bean.TaskNotifyInfo
import com.hihonor.android.thememanager.theme.goldcoins.bean.TaskNotifyRequest
import com.hihonor.android.thememanager.theme.goldcoins.bean.ThemeAdSpecificTaskRequest
import com.hihonor.android.thememanager.theme.goldcoins.bean.ThemeAdSpecificTaskResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * Only reportMarketingTaskAdTaskEvent returns the body directly, so a non-2xx reply reaches its
 * caller as a thrown HttpException rather than as a Response.
 */
interface GoldCoinAdApi {
    /**
     * The methods returning Response let callers read the HTTP status and a possibly null body
     * without an exception on error codes.
     */
    @POST("themeServer/themeBiz/obtainAdConfig")
    suspend fun getAdConfig(@Body data: GoldCoinAdRequest, @Tag cache: Const.Cache) :Response<GoldCoinAdConfigInfo?>

    @POST("themeCoinActivity/goldCoin/client/getRewards")
    suspend fun getRewards(@Body data: GetRewardsRequest, @Tag cache: Const.Cache) :Response<GetRewardsInfo?>

    @POST("themeCoinActivity/goldCoin/client/taskNotify")
    suspend fun taskNotify(@Body data: TaskNotifyRequest, @Tag cache: Const.Cache) :Response<TaskNotifyInfo?>

    /**
     *
     * @param data ThemeAdSpecificTaskRequest
     * @param cache Cache
     * @return ThemeAdSpecificTaskResponse?
     */
    @POST("themeCoinActivity/goldCoin/client/marketingTaskReport")
    suspend fun reportMarketingTaskAdTaskEvent(@Body data: ThemeAdSpecificTaskRequest, @Tag cache: Const.Cache) :ThemeAdSpecificTaskResponse?

    /**
     * 获取金币接口
     */
    @POST("themeCoin/client/obtainUserGoldCoins")
    suspend fun getGoldCoinsInfo(@Body data: GoldCoinsRequest, @Tag cache: Const.Cache) :Response<GoldCoinInfo?>

    /**
     *  金币明细接口
     */
    @GET("themeCoin/client/obtainUserGoldCoinRecords")
    suspend fun getGoldCoinRecords (@Query("pageNum") pageNum:Int,
                                        @Query("pageSize") pageSize:Int,
                                        @Tag cache: Const.Cache): Response<GoldCoinRecordsInfo?>
}
