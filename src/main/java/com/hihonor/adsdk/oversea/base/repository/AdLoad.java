/*
 * Sends ad load requests through the shared API service and reports the matching endpoint path,
 * with batch mode choosing between the batch and single-request variants.
 */
package com.hihonor.adsdk.oversea.base.repository;

import com.hihonor.adsdk.oversea.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.oversea.base.net.AdRequestInfo;
import com.hihonor.adsdk.oversea.base.net.HttpClientManager;
import com.hihonor.adsdk.oversea.base.net.NetCallback;

import okhttp3.RequestBody;

/**
 * Repository for regular ad requests. Batch mode switches both the path and the API method, so
 * getPath and request must stay in step.
 */
public class AdLoad extends AdRepository {
    public AdLoad(int dataType) {
        super(dataType);
    }

    /**
     * Enqueues the call asynchronously, so the response or failure reaches the given NetCallback
     * later; headers come from the request info and the body is passed in ready-made.
     */
    @Override
    protected void request(AdRequestInfo adRequestInfo, RequestBody requestBody,
        NetCallback<BaseAdInfoResp> callback) {
        if (isBatchMode()) {
            HttpClientManager.getInstance().getApiService()
                    .batchAds(adRequestInfo.getHeaders(), requestBody)
                    .enqueue(callback);
        } else {
            HttpClientManager.getInstance().getApiService().loadAds(adRequestInfo.getHeaders(), requestBody)
                    .enqueue(callback);
        }
    }

    @Override
    protected String getPath() {
        if (isBatchMode()) {
            return "/api/ad-media/v1/sdk/batch/ads";
        } else {
            return "/api/ad-media/v2/sdk/ads";
        }
    }

    /**
     * Returns true unconditionally, in batch and single mode alike.
     */
    @Override
    protected boolean isCacheEnabled() {
        return true;
    }
}
