/*
 * Supplies BaseAdRequest with the ad endpoint and the matching API call, switching both on batch
 * mode.
 */
package com.hihonor.adsdk.base.request;

import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.net.ApiCallback;
import com.hihonor.adsdk.base.net.NetworkClient2;
import com.hihonor.adsdk.base.net.RequestConfig;

import okhttp3.RequestBody;

/**
 * 广告请求
 */
public class AdsRequest extends BaseAdRequest {

    public AdsRequest(int requestType) {
        super(requestType);
    }

    /**
     * Returning true marks this request type as able to run in batch mode.
     */
    @Override
    protected boolean isBatchSupported() {
        return true;
    }

    @Override
    protected String getPath() {
        // getPath and sendRequest must branch on the same isBatchMode value. Batch mode uses the
        // v1 batch path with fetchBatchAds; otherwise the v2 path is used with fetchAds.
        if (isBatchMode()) {
            return "/api/ad-media/v1/sdk/batch/ads";
        }
        return "/api/ad-media/v2/sdk/ads";
    }

    @Override
    protected void sendRequest(RequestConfig requestConfig, RequestBody requestBody, ApiCallback<BaseAdInfoResp> callback) {
        if (isBatchMode()) {
            NetworkClient2.getInstance().getApiService().fetchBatchAds(requestConfig.getHeaders(), requestBody).enqueue(callback);
        } else {
            NetworkClient2.getInstance().getApiService().fetchAds(requestConfig.getHeaders(), requestBody).enqueue(callback);

        }
    }
}
