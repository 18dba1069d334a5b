/*
 * Sends search ad requests through the shared API service, picking the batch or single search call
 * and its path from the batch mode.
 */
package com.hihonor.adsdk.oversea.base.repository;

import com.hihonor.adsdk.oversea.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.oversea.base.net.AdRequestInfo;
import com.hihonor.adsdk.oversea.base.net.HttpClientManager;
import com.hihonor.adsdk.oversea.base.net.NetCallback;

import okhttp3.RequestBody;

public class SearchAdLoad extends AdRepository {
    public SearchAdLoad(int adStyle) {
        super(adStyle);
    }

    /**
     * Enqueues asynchronously; the result or failure is delivered to the NetCallback, with headers
     * taken from the request info.
     */
    @Override
    protected void request(AdRequestInfo adRequestInfo, RequestBody requestBody,
        NetCallback<BaseAdInfoResp> callback) {
        if (isBatchMode()) {
            HttpClientManager.getInstance().getApiService()
                    .batchSearchAds(adRequestInfo.getHeaders(), requestBody).enqueue(callback);

        } else {
            HttpClientManager.getInstance().getApiService()
                    .searchAds(adRequestInfo.getHeaders(), requestBody).enqueue(callback);
        }
    }

    /**
     * Each path must match the API method chosen in request for the same mode.
     */
    @Override
    protected String getPath() {
        if (isBatchMode()) {
            return "/api/ad-media/v1/sdk/batch/search/ads";
        } else {
            return "/api/ad-media/v2/sdk/search/ads";
        }
    }

    /**
     * Returns true in both batch and single modes.
     */
    @Override
    protected boolean isCacheEnabled() {
        return true;
    }
}
