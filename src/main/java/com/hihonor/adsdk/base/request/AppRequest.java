/*
 * Supplies BaseAdRequest with the app-list endpoint and the fetchAppList call that sends the built
 * headers and body to it.
 */
package com.hihonor.adsdk.base.request;

import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.net.ApiCallback;
import com.hihonor.adsdk.base.net.NetworkClient2;
import com.hihonor.adsdk.base.net.RequestConfig;

import okhttp3.RequestBody;

/**
 * App列表请求
 */
public class AppRequest extends BaseAdRequest {

    private static final String tag = "AppRequest";

    public AppRequest(int requestType) {
        super(requestType);
    }

    /**
     * Batch is not supported, so the path and the call below are fixed and never consult
     * isBatchMode.
     */
    @Override
    protected boolean isBatchSupported() {
        return false;
    }

    @Override
    protected String getPath() {
        return "/api/ad-media/v1/sdk/ext/app-list";
    }

    @Override
    protected void sendRequest(RequestConfig requestConfig, RequestBody requestBody, ApiCallback<BaseAdInfoResp> callback) {
        NetworkClient2.getInstance().getApiService().fetchAppList(requestConfig.getHeaders(), requestBody).enqueue(callback);

    }
}
