/*
 * Sets up the AdRepository base for the app-list endpoint. request posts the prepared headers and
 * body through queryAppList and hands the response to the given callback. getPath names the
 * endpoint. shouldCheckNetwork returns false here, whereas the clone-apps repository returns true.
 */
package com.hihonor.adsdk.oversea.base.repository;

import com.hihonor.adsdk.oversea.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.oversea.base.net.AdRequestInfo;
import com.hihonor.adsdk.oversea.base.net.HttpClientManager;
import com.hihonor.adsdk.oversea.base.net.NetCallback;

import okhttp3.RequestBody;

/**
 * App list ad request
 */
public class AppListRepository extends AdRepository {
    private static final String LOG_TAG = "AppRequest";

    public AppListRepository(int maxCount) {
        super(maxCount);
    }

    @Override
    protected void request(AdRequestInfo requestInfo, RequestBody body, NetCallback<BaseAdInfoResp> callback) {
        HttpClientManager.getInstance().getApiService().queryAppList(requestInfo.getHeaders(), body).enqueue(callback);
    }

    @Override
    protected String getPath() {
        return "/api/ad-media/v1/sdk/ext/app-list";
    }

    @Override
    protected boolean shouldCheckNetwork() {
        return false;
    }
}
