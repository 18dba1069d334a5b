package com.hihonor.adsdk.oversea.base.api;

import com.hihonor.adsdk.oversea.base.bean.AdsValidInfoResp;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.oversea.base.net.ApiResponseCall;
import com.hihonor.adsdk.oversea.base.net.resp.GameReserveResult;
import com.hihonor.adsdk.oversea.base.net.resp.InitResp;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.SkipCallbackExecutor;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 广告业务接口
 *
 */
public interface AdApi2 {

    /**
     * 搜索广告
     *
     * @param headers 请求头
     * @param params 参数
     * @return ApiResponseCall<BaseAdInfoResp> 返回实体
     */
    @POST("/api/ad-media/v2/sdk/search/ads")
    ApiResponseCall<BaseAdInfoResp> searchAds(@HeaderMap Map<String, String> headers,
        @Body RequestBody params);

    /**
     * 批量加载广告
     *
     * @param headers 请求头
     * @param params 参数
     * @return ApiResponseCall<BaseAdInfoResp> 返回实体
     */
    @POST("/api/ad-media/v1/sdk/batch/ads")
    ApiResponseCall<BaseAdInfoResp> batchAds(@HeaderMap Map<String, String> headers,
        @Body RequestBody params);

    /**
     * Posts to the ext app-list path but returns the same BaseAdInfoResp body as the ad loading
     * calls.
     */
    @POST("/api/ad-media/v1/sdk/ext/app-list")
    ApiResponseCall<BaseAdInfoResp> queryAppList(@HeaderMap Map<String, String> headers,
        @Body RequestBody params);

    /**
     * 批量搜索广告
     *
     * @param headers 请求头
     * @param params 参数
     * @return ApiResponseCall<BaseAdInfoResp> 返回实体
     */
    @POST("/api/ad-media/v1/sdk/batch/search/ads")
    ApiResponseCall<BaseAdInfoResp> batchSearchAds(@HeaderMap Map<String, String> headers,
        @Body RequestBody params);

    /**
     * 上报workflow
     *
     * @param headers 请求头
     * @param params 参数
     * @return ApiResponseCall<String> 返回实体
     */
    @POST("/api/ad-bizlog/v1/media/workflow")
    ApiResponseCall<String> reportWorkflow(@HeaderMap Map<String, String> headers,
        @Body RequestBody params);


    /**
     * Unlike the other ad calls, the body here is converted to AdsValidInfoResp.
     */
    @POST("/api/ad-media/v1/sdk/getAdsInfo")
    ApiResponseCall<AdsValidInfoResp> getAdsInfo(@HeaderMap Map<String, String> headers, @Body RequestBody request);

    /**
     * Same response type as searchAds and batchAds, on the v2 ads path.
     */
    @POST("/api/ad-media/v2/sdk/ads")
    ApiResponseCall<BaseAdInfoResp> loadAds(@HeaderMap Map<String, String> headers,
        @Body RequestBody params);

    /**
     * SkipCallbackExecutor makes Retrofit run callbacks on its background thread, not the
     * main-thread executor. The raw ResponseBody must be read and closed by the caller.
     */
    @SkipCallbackExecutor
    @GET
    Call<ResponseBody> downloadUrl(@Url String url);

    @GET
    Call<GameReserveResult> fetchUrl(@Url String url);

    /**
     * 初始化广告接口
     *
     * @param headers 请求头
     * @param params 参数
     * @return ApiResponseCall<InitResp> 返回实体
     */
    @POST("/api/ad-media/v1/sdk/init")
    ApiResponseCall<InitResp> init(@HeaderMap Map<String,String> headers,
        @Body RequestBody params);

    /**
     * 空广告位上报
     *
     * @param params 参数
     * @return Call<ResponseBody> 返回实体
     */
    @SkipCallbackExecutor
    @POST("/api/ad-tracking/v1/emptyevents")
    Call<ResponseBody> reportEmptyEvents(@Body RequestBody params);

    /**
     * 克隆应用
     *
     * @param headers 请求头
     * @param params 参数
     * @return ApiResponseCall<BaseAdInfoResp> 返回实体
     */
    @POST("/api/ad-media/v2/sdk/ads-cloneapps")
    ApiResponseCall<BaseAdInfoResp> loadCloneApps(@HeaderMap Map<String, String> headers,
        @Body RequestBody params);
}
