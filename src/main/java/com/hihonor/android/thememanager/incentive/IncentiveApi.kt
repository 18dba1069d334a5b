/*
 * Declares the Retrofit suspend POST endpoints for the ad-trial button, the gold-coin limited
 * tasks and the trial-progress tasks. Retrofit generates the implementation from these
 * annotations. Each call sends its request object as the body and attaches a Const.Cache value as
 * a request tag, which interceptors can look up by type. Every call except getObtainAdButton
 * defaults that tag to NET. The first three calls return nullable bodies, and the last three wrap
 * their results in ApiResponse.
 */
package com.hihonor.android.thememanager.incentive

import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.incentive.data.ApiResponse
import com.hihonor.android.thememanager.incentive.data.LimitedTaskNotifyRequest
import com.hihonor.android.thememanager.incentive.data.LimitedTaskNotifyResponse
import com.hihonor.android.thememanager.incentive.data.ObtainTrialProgressReq
import com.hihonor.android.thememanager.incentive.data.ObtainTrialProgressResp
import com.hihonor.android.thememanager.incentive.data.ObtainTrialTaskReq
import com.hihonor.android.thememanager.incentive.data.ObtainTrialTaskResp
import com.hihonor.android.thememanager.incentive.data.TimeLimitedTaskInfoRequest
import com.hihonor.android.thememanager.incentive.data.TimeLimitedTaskInfoResponse
import com.hihonor.android.thememanager.incentive.data.TrialTaskNotifyReq
import com.hihonor.android.thememanager.incentive.data.TrialTaskNotifyResp
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

/**
 * getObtainAdButton's path starts with a slash, so Retrofit resolves it against the host root and
 * drops any path segment in the base URL. The other five paths are relative and are appended to
 * the base URL's path.
 */
interface IncentiveApi {
    /**
     * 广告试穿请求
     */
    @POST("/themeServer/themeBiz/obtainAdButton")
    suspend fun getObtainAdButton(
        @Body data: IncentiveRequestData,
        @Tag cache: Const.Cache,
    ): IncentiveData?

    /**
     * 用户点击参与活动接口
     */
    @POST("themeCoinActivity/goldCoin/client/limitedTaskNotify")
    suspend fun limitedTaskNotify(
        @Body data: LimitedTaskNotifyRequest,
        @Tag cache: Const.Cache = Const.Cache.NET,
    ): LimitedTaskNotifyResponse?

    /**
     * 金币活动
     */
    @POST("themeCoinActivity/goldCoin/client/obtainTimeLimitedTask")
    suspend fun obtainTimeLimitedTask(
        @Body data: TimeLimitedTaskInfoRequest,
        @Tag cache: Const.Cache = Const.Cache.NET,
    ): TimeLimitedTaskInfoResponse?

    /**
     * 长草值获取进度
     */
    @POST("themeCoinActivity/client/magicBaby/obtainTrialProgress")
    suspend fun obtainTrialProgress(
        @Body data: ObtainTrialProgressReq,
        @Tag cache: Const.Cache = Const.Cache.NET,
    ): ApiResponse<ObtainTrialProgressResp>

    /**
     * 长草值获取任务
     */
    @POST("themeCoinActivity/client/magicBaby/obtainTrialTask")
    suspend fun obtainTrialTask(
        @Body data: ObtainTrialTaskReq,
        @Tag cache: Const.Cache = Const.Cache.NET,
    ): ApiResponse<ObtainTrialTaskResp>

    /**
     * 长草值通知
     */
    @POST("themeCoinActivity/client/magicBaby/trialTaskNotify")
    suspend fun trialTaskNotify(
        @Body data: TrialTaskNotifyReq,
        @Tag cache: Const.Cache = Const.Cache.NET,
    ): ApiResponse<TrialTaskNotifyResp>
}
