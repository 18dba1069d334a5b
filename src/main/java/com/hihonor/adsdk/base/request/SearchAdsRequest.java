/*
 * Supplies BaseAdRequest with the search-ad endpoints, choosing between batch and single search by
 * isBatchMode.
 */
package com.hihonor.adsdk.base.request;

import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.net.ApiCallback;
import com.hihonor.adsdk.base.net.NetworkClient2;
import com.hihonor.adsdk.base.net.RequestConfig;

import okhttp3.RequestBody;

/**
 * 搜索广告请求
 */
public class SearchAdsRequest extends BaseAdRequest {

    public SearchAdsRequest(int requestType) {
        super(requestType);
    }

    @Override
    protected boolean isBatchSupported() {
        return true;
    }

    @Override
    protected String getPath() {
        // Batch mode maps to the v1 batch search path and batchSearchAds; otherwise the v2 search
        // path and searchAds are used. getPath and sendRequest must agree on this choice.
        if (isBatchMode()) {
            return "/api/ad-media/v1/sdk/batch/search/ads";
        }
        return "/api/ad-media/v2/sdk/search/ads";
    }

    @Override
    protected void sendRequest(RequestConfig requestConfig, RequestBody requestBody, ApiCallback<BaseAdInfoResp> callback) {
        // isBatchMode is read again here, so it must not change between building the path and
        // sending the request.
        if (isBatchMode()) {
            NetworkClient2.getInstance().getApiService().batchSearchAds(requestConfig.getHeaders(), requestBody).enqueue(callback);
        } else {
            NetworkClient2.getInstance().getApiService().searchAds(requestConfig.getHeaders(), requestBody).enqueue(callback);

        }
    }
}
