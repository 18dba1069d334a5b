/*
 * Sets up the AdRepository base for the clone-apps endpoint. The count is passed straight to the
 * base constructor. request posts the headers and body through loadCloneApps and hands the
 * response to the callback. getPath names the v2 endpoint, and shouldCheckNetwork returns true.
 */
package com.hihonor.adsdk.oversea.base.repository;

import com.hihonor.adsdk.oversea.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.oversea.base.net.AdRequestInfo;
import com.hihonor.adsdk.oversea.base.net.HttpClientManager;
import com.hihonor.adsdk.oversea.base.net.NetCallback;

import okhttp3.RequestBody;

/**
 * Multi-open advertising request
 */
public class CloneAppsRepository extends AdRepository {
    public CloneAppsRepository(int count) {
        super(count);
    }

    @Override
    protected void request(AdRequestInfo requestInfo, RequestBody body, NetCallback<BaseAdInfoResp> callback) {
        HttpClientManager.getInstance().getApiService().loadCloneApps(requestInfo.getHeaders(), body).enqueue(callback);
    }

    @Override
    protected String getPath() {
        return "/api/ad-media/v2/sdk/ads-cloneapps";
    }

    @Override
    protected boolean shouldCheckNetwork() {
        return true;
    }
}
