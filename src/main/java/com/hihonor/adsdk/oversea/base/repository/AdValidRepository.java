/*
 * Asks the server whether a list of stored ads is still valid. requestAdValidInfo first rejects an
 * empty list, then an unavailable network, each reported once through the callback. Otherwise it
 * groups the ads by ad unit id into an AdsValidRequestBody and posts that body's JSON to the
 * getAdsInfo endpoint without blocking. A network error is passed through unchanged, and a
 * successful reply without a non-empty list becomes error 30005. As a result, onResult only ever
 * receives data containing ads.
 */
package com.hihonor.adsdk.oversea.base.repository;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.api.PairJoiner;
import com.hihonor.adsdk.oversea.base.bean.AdsValidInfoResp;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.base.callback.LoadCallback;
import com.hihonor.adsdk.oversea.base.net.ApiResult;
import com.hihonor.adsdk.oversea.base.net.AdRequestInfo;
import com.hihonor.adsdk.oversea.base.net.HttpClientManager;
import com.hihonor.adsdk.oversea.base.net.NetCallback;
import com.hihonor.adsdk.oversea.base.net.NetworkUtils;
import com.hihonor.adsdk.oversea.base.net.request.AdUnitValidData;
import com.hihonor.adsdk.oversea.base.net.request.AdValidData;
import com.hihonor.adsdk.oversea.base.net.request.AdsValidRequestBody;
import com.hihonor.adsdk.oversea.base.net.request.RequestBuilder;
import com.hihonor.adsdk.oversea.base.utils.BaseAdInfoUtils;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Ad Valid request
 */
public class AdValidRepository {
    private static final String LOG_TAG = "AdValidRequest";

    /**
     * The callback is dereferenced without a null check on the empty-list path, so callers must
     * pass one. The empty-list and network checks run before any request is built.
     */
    public static void requestAdValidInfo(List<BaseAdInfo> adInfoList, String placementId, LoadCallback<AdsValidInfoResp> callback) {
        if (CollectionUtils.isEmpty(adInfoList)) {
            Logger2.info(LOG_TAG, "requestAdValidInfo adInfoList is empty");
            callback.onException(String.valueOf(30050), new Throwable("db getAdData, but ad is null."));
            return;
        }
        // Check the network first. If there is no network, return directly
        // Return error code: 1012
        if (!checkNetwork(callback)) {
            return;
        }
        Context context = HnAds.get().getContext();
        AdsValidRequestBody requestBody = buildRequestBody(adInfoList);

        // The body and the request info both come from the same cached JSON string, so the headers
        // are built for exactly the content being sent.
        RequestBody body = RequestBuilder.createJsonBody(requestBody.getJsonCache());
        AdRequestInfo requestInfo = RequestBuilder.createRequestInfo(context, "/api/ad-media/v1/sdk/getAdsInfo", requestBody.getJsonCache(), placementId);

        HttpClientManager.getInstance()
                .getApiService().getAdsInfo(requestInfo.getHeaders(), body)
                .enqueue(new NetCallback<AdsValidInfoResp>() {
            @Override
            public void onError(String errorCode, Throwable throwable) {
                Logger2.error(LOG_TAG, throwable, PairJoiner.joinPair("requestAdValidInfo onException: ", errorCode));
                callback.onException(errorCode, throwable);
            }

            @Override
            public void onSuccess(ApiResult<AdsValidInfoResp> result) {
                Logger2.info(LOG_TAG, "requestAdValidInfo onResult: " + result);
                // A null ApiResult and a result whose data field is null are both treated as an
                // empty reply.
                AdsValidInfoResp resp = result == null ? null : result.data;
                // A success with a missing or empty list is turned into error 30005. This is why
                // onResult is reached only with at least one entry.
                if (resp == null || CollectionUtils.isEmpty(resp.getList())) {
                    callback.onException(
                            String.valueOf(30005),
                            new Throwable("Resp is success,but data is empty"));
                } else {
                    callback.onResult(resp);
                }
            }
        });
    }

    /**
     * Build ValidRequestBody
     */
    @NonNull
    private static AdsValidRequestBody buildRequestBody(List<BaseAdInfo> adInfoList) {
        AdsValidRequestBody requestBody = new AdsValidRequestBody();
        // For example, three ads where two share unit "a" and one has unit "b" yield two
        // AdUnitValidData entries: "a" holding two ads and "b" holding one.
        HashMap<String, List<BaseAdInfo>> adUnitGroup = BaseAdInfoUtils.groupByAdUnitId(adInfoList);
        // With no groups, the body is returned without setAdUnitIds ever being called.
        if (adUnitGroup.isEmpty()) {
            return requestBody;
        }

        ArrayList<AdUnitValidData> adUnitList = new ArrayList<>(adUnitGroup.size());
        for (Map.Entry<String, List<BaseAdInfo>> entry : adUnitGroup.entrySet()) {
            // Groups whose list is null or empty are skipped, so no ad unit is sent without ads.
            if (CollectionUtils.isEmpty(entry.getValue())) {
                continue;
            }
            adUnitList.add(buildAdUnitData(entry));
        }
        requestBody.setAdUnitIds(adUnitList);
        return requestBody;
    }

    /**
     * Build the valid data of one ad unit
     */
    @NonNull
    private static AdUnitValidData buildAdUnitData(Map.Entry<String, List<BaseAdInfo>> entry) {
        AdUnitValidData adUnit = new AdUnitValidData();
        ArrayList<AdValidData> adValidList = new ArrayList<>(entry.getValue().size());
        // Each ad becomes one AdValidData carrying only its id, data source and contract flag, in
        // the order the group list holds them.
        for (BaseAdInfo adInfo : entry.getValue()) {
            AdValidData adData = new AdValidData();
            adData.setAdId(adInfo.getAdId());
            adData.setDataSource(adInfo.getDataSource());
            adData.setContract(adInfo.isContract());
            adValidList.add(adData);
        }
        adUnit.setAdUnitId(entry.getKey());
        adUnit.setAdIds(adValidList);
        return adUnit;
    }

    /**
     * Returns false and reports error 1012 when the network is not available
     */
    private static boolean checkNetwork(LoadCallback<AdsValidInfoResp> callback) {
        if (!NetworkUtils.isNetworkAvailable()) {
            // Unlike requestAdValidInfo's empty-list check, this path tolerates a null callback.
            // The warning below is logged whether or not a callback was given.
            if (callback != null) {
                callback.onException(String.valueOf(1012),
                        new Throwable("The network may appear as error, or you are not connected to the network. Please check the network and try again."));
            }
            Logger2.warn(LOG_TAG,
                    "The network may appear as error, or you are not connected to the network. Please check the network and try again.");
            return false;
        }
        return true;
    }
}
