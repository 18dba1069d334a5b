/*
 * Supplies BaseAdRequest with the clone-apps ad endpoint and its fetchCloneAppAds call.
 */
package com.hihonor.adsdk.base.request;

import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.net.ApiCallback;
import com.hihonor.adsdk.base.net.NetworkClient2;
import com.hihonor.adsdk.base.net.RequestConfig;

import okhttp3.RequestBody;

/**
 * 克隆应用广告请求
 */
public class CloneAppsRequest extends BaseAdRequest {

    public CloneAppsRequest(int requestType) {
        super(requestType);
    }

    @Override
    protected boolean isBatchSupported() {
        return true;
    }

    /**
     * Although batch is reported as supported, neither the path nor the call varies with
     * isBatchMode. Every mode uses the same v2 endpoint.
     */
    @Override
    protected String getPath() {
        return "/api/ad-media/v2/sdk/ads-cloneapps";
    }

    @Override
    protected void sendRequest(RequestConfig requestConfig, RequestBody requestBody, ApiCallback<BaseAdInfoResp> callback) {
        NetworkClient2.getInstance().getApiService().fetchCloneAppAds(requestConfig.getHeaders(), requestBody).enqueue(callback);

    }
}
