package com.hihonor.adsdk.base.api;

import com.hihonor.adsdk.base.bean.AdsValidInfoResp;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.net.ApiRequest;
import com.hihonor.adsdk.base.net.resp.GameReserveResult;
import com.hihonor.adsdk.base.net.resp.InitResp;
import com.hihonor.adsdk.base.template.cache.TemplateListResp;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.SkipCallbackExecutor;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * AdsApi是请求的接口
 *
 */
public interface AdsApi {
    @SkipCallbackExecutor
    @GET
    Call<ResponseBody> fetchUrl(@Url String url);

    /**
     * Also skips the callback executor. The leading slash resolves the path from the host root,
     * dropping any path in the base URL. These methods return plain Call, while the ApiRequest
     * methods below work only with a call adapter registered for that type.
     */
    @SkipCallbackExecutor
    @POST("/api/ad-tracking/v1/emptyevents")
    Call<ResponseBody> reportEmptyEvents(@Body RequestBody body);

    /**
     * 搜索广告接口
     *
     * @param headers 请求header
     * @param body    请求body
     * @return 返回广告
     */
    @POST("/api/ad-media/v2/sdk/search/ads")
    ApiRequest<BaseAdInfoResp> searchAds(@HeaderMap Map<String, String> headers,
                                         @Body RequestBody body);

    /**
     * 批量搜索广告接口
     *
     * @param headers 请求header
     * @param body    请求body
     * @return 返回广告
     */
    @POST("/api/ad-media/v1/sdk/batch/search/ads")
    ApiRequest<BaseAdInfoResp> batchSearchAds(@HeaderMap Map<String, String> headers,
                                              @Body RequestBody body);

    /**
     * 获取广告信息接口
     *
     * @param headers 请求header
     * @param body    请求body
     * @return 返回广告信息
     */
    @POST("/api/ad-media/v1/sdk/getAdsInfo")
    ApiRequest<AdsValidInfoResp> getAdsInfo(@HeaderMap Map<String, String> headers,
                                            @Body RequestBody body);

    /**
     * 初始化接口
     *
     * @param headers 请求header
     * @param body    请求body
     * @return 返回初始化结果
     */
    @POST("/api/ad-media/v1/sdk/init")
    ApiRequest<InitResp> init(@HeaderMap Map<String, String> headers,
                              @Body RequestBody body);

    /**
     * 搜索广告接口使用
     *
     * @param headers 请求header
     * @param body    请求body
     * @return 返回广告
     */
    @POST("/api/ad-media/v2/sdk/ads")
    ApiRequest<BaseAdInfoResp> fetchAds(@HeaderMap Map<String, String> headers,
                                        @Body RequestBody body);

    /**
     * 批量广告接口使用
     *
     * @param headers 请求header
     * @param body    请求body
     * @return 返回广告
     */
    @POST("/api/ad-media/v1/sdk/batch/ads")
    ApiRequest<BaseAdInfoResp> fetchBatchAds(@HeaderMap Map<String, String> headers,
                                             @Body RequestBody body);

    /**
     * 拉取应用列表
     *
     * @param headers 请求header
     * @param body    请求body
     * @return 返回广告
     */
    @POST("/api/ad-media/v1/sdk/ext/app-list")
    ApiRequest<BaseAdInfoResp> fetchAppList(@HeaderMap Map<String, String> headers,
                                            @Body RequestBody body);

    /**
     * 应用克隆所有应用列表
     *
     * @param headers 请求header
     * @param body    请求body
     * @return 返回广告
     */
    @POST("/api/ad-media/v2/sdk/ads-cloneapps")
    ApiRequest<BaseAdInfoResp> fetchCloneAppAds(@HeaderMap Map<String, String> headers,
                                                @Body RequestBody body);

    /**
     * 上报远程打点
     *
     * @param headers headers
     * @param body    body
     * @return String
     */
    @POST("/api/ad-bizlog/v1/media/workflow")
    ApiRequest<String> reportWorkflow(@HeaderMap Map<String, String> headers,
                                      @Body RequestBody body);

    /**
     * 重定向检测的HEAD请求
     */
    @SkipCallbackExecutor
    @HEAD("/api/followsslredirects")
    Call<Void> checkRedirect();

    /**
     * 获取游戏预约结果
     */
    @SkipCallbackExecutor
    @GET
    Call<GameReserveResult> fetchGameReserve(@Url String resolutionUrl);

    /**
     * 获取原声模板的配置
     */
    @POST("/api/ad-media/v1/template/list")
    ApiRequest<TemplateListResp> fetchTemplateList(@HeaderMap Map<String, String> headers,
                                                   @Body RequestBody body);
}
