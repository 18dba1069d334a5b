/*
 * Retrofit service with three suspend POST calls for ad billing rules, resource-card ad settings
 * and ad display rules. Each call sends its request object as the body and attaches a Const.Cache
 * value as a Retrofit tag, which code handling the request can read. The display-rule call
 * defaults to CACHE_ELSE_NET, and the other two default to NET.
 */
package com.hihonor.android.thememanager.ads.api

import com.hihonor.android.thememanager.ads.data.AdPositionIdRuleRequest
import com.hihonor.android.thememanager.ads.data.AdPositionIdRuleResponse
import com.hihonor.android.thememanager.ads.data.AdRuleRequest
import com.hihonor.android.thememanager.ads.data.AdRuleResponse
import com.hihonor.android.thememanager.ads.data.InfoAdResponse
import com.hihonor.android.thememanager.ads.data.InfoFlowAdRequest
import com.hihonor.android.thememanager.common.Const
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

/**
 * Every call returns a nullable response, so callers must handle a null result and not only thrown
 * errors.
 */
interface AdApi {

    /**
     * 获取广告位计费规则
     * @param data 广告位计费规则请求参数
     */
    @POST("themeServer/advertisement/getAdPositionSettlementRule")
    suspend fun getAdPositionSettlementRule(
        @Body data: AdPositionIdRuleRequest,
        @Tag cache: Const.Cache = Const.Cache.NET
    ): AdPositionIdRuleResponse?

    /**
     * 获取资源广告配置
     * @param data 资源广告请求参数
     */
    @POST("themeCoinActivity/advert/client/getResourceCardAdConfig")
    suspend fun getResourceCardAdConfig(
        @Body data: InfoFlowAdRequest,
        @Tag cache: Const.Cache = Const.Cache.NET
    ): InfoAdResponse?

    /**
     * 获取广告配置规则
     * @param data 广告配置规则请求参数
     */
    @POST("themeServer/advertisement/getAdvertisementRule")
    suspend fun getAdvertisementRule(
        @Body data: AdRuleRequest,
        @Tag cache: Const.Cache = Const.Cache.CACHE_ELSE_NET
    ): AdRuleResponse?
}
