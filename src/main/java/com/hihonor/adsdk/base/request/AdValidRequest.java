/*
 * Queries the server for the current validity of a list of ads. The public entry rejects an empty
 * list and an offline device through the caller's callback. It then groups the ads by ad unit id
 * into a request body, and that body's cached JSON serves both as the HTTP body and as input to
 * the request config for the getAdsInfo path. The call is enqueued asynchronously. A response
 * holding a non-empty list reaches the caller's onResult, and every other outcome reaches its
 * onException.
 */
package com.hihonor.adsdk.base.request;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.bean.AdsValidInfoResp;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.callback.AdCallback;
import com.hihonor.adsdk.base.net.ApiCallback;
import com.hihonor.adsdk.base.net.ApiResult;
import com.hihonor.adsdk.base.net.NetworkClient2;
import com.hihonor.adsdk.base.net.NetworkUtils;
import com.hihonor.adsdk.base.net.RequestConfig;
import com.hihonor.adsdk.base.net.request.AdUnitValidData;
import com.hihonor.adsdk.base.net.request.AdValidData;
import com.hihonor.adsdk.base.net.request.AdsValidRequestBody;
import com.hihonor.adsdk.base.net.request.ReportRequests;
import com.hihonor.adsdk.base.util.AdUtils;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 广告有效性信息查询请求
 */
public class AdValidRequest {
    private static final String tag = "AdValidRequest";

    /**
     * 请求广告有效性信息
     *
     * @param adInfoList 广告信息列表
     * @param callback 回调
     */
    public static void requestValidInfo(
            List<BaseAdInfo> adInfoList,
            String clientReqId,
            AdCallback<AdsValidInfoResp> callback) {
        // An empty list ends here with error code 30050, before any network check or request is
        // made.
        if (CollectionUtils.isEmpty(adInfoList)) {
            AdLogger.i(tag, "requestAdValidInfo adInfoList is empty");
            callback.onException(
                    String.valueOf(30050),
                    new Throwable("db getAdData, but ad is null."));
            return;
        }
        // checkNetwork has already notified the callback when it returns false, so this branch
        // only stops.
        if (!checkNetwork(callback)) {
            return;
        }

        Context context = HnAds.get().getContext();

        // The same cached JSON string feeds both the body and the request config, so the config is
        // derived from exactly the text that is sent.
        AdsValidRequestBody requestBodyData = buildRequestBody(adInfoList);
        RequestBody requestBody = ReportRequests.createRequestBody(requestBodyData.getJsonCache());
        RequestConfig requestConfig =
                ReportRequests.buildRequestConfig(
                        context, "/api/ad-media/v1/sdk/getAdsInfo",
                        requestBodyData.getJsonCache(), clientReqId);
        NetworkClient2.getInstance()
                .getApiService()
                .getAdsInfo(requestConfig.getHeaders(), requestBody)
                .enqueue(
                        new ApiCallback<AdsValidInfoResp>() {
                            @Override
                            public void onResult(ApiResult<AdsValidInfoResp> result) {
                                AdLogger.i(tag, "requestAdValidInfo onResult: " + result);
                                // A null result and a null data field are treated alike. Both, and
                                // a response with an empty list, become error 30005 even though
                                // the call itself completed.
                                AdsValidInfoResp resp =
                                        result == null ? null : result.data;
                                if (resp == null || CollectionUtils.isEmpty(resp.getList())) {
                                    callback.onException(
                                            String.valueOf(30005),
                                            new Throwable("Resp is success,but data is empty"));
                                } else {
                                    callback.onResult(resp);
                                }
                            }

                            @Override
                            public void onException(String errorCode, Throwable throwable) {
                                // Transport and server failures pass through to the caller with
                                // their own error code unchanged.
                                AdLogger.e(tag, throwable, "requestAdValidInfo onException: " + errorCode);
                                callback.onException(errorCode, throwable);
                            }
                        });
    }

    /**
     * Groups the ads by ad unit id and turns each non-empty group into one AdUnitValidData. For
     * example, ads A1 and A2 in unit U1 plus B1 in unit U2 yield two unit entries: U1 with two ad
     * ids and U2 with one. Unit order follows HashMap iteration, not the input order.
     */
    @NonNull
    private static AdsValidRequestBody buildRequestBody(List<BaseAdInfo> adInfoList) {
        AdsValidRequestBody requestBodyData = new AdsValidRequestBody();
        HashMap<String, List<BaseAdInfo>> adInfoMap = AdUtils.groupByUnitId(adInfoList);
        // With no groups, the body is returned without any unit list set, rather than with an
        // empty list.
        if (adInfoMap.isEmpty()) {
            return requestBodyData;
        }
        ArrayList<AdUnitValidData> listArrayList = new ArrayList<>(adInfoMap.size());
        for (Map.Entry<String, List<BaseAdInfo>> entry : adInfoMap.entrySet()) {
            if (CollectionUtils.isEmpty(entry.getValue())) {
                continue;
            }
            listArrayList.add(buildAdUnitData(entry));
        }
        requestBodyData.setAdUnitIds(listArrayList);
        return requestBodyData;
    }

    /**
     * Builds one unit entry from a map entry. It copies the ad id, data source and contract flag
     * of each ad, keeping the group's order.
     */
    @NonNull
    private static AdUnitValidData buildAdUnitData(Map.Entry<String, List<BaseAdInfo>> entry) {
        AdUnitValidData adUnitValidData = new AdUnitValidData();
        ArrayList<AdValidData> adInfoDataList = new ArrayList<>(entry.getValue().size());
        for (BaseAdInfo adInfo : entry.getValue()) {
            AdValidData adValidData = new AdValidData();
            adValidData.setAdId(adInfo.getAdId());
            adValidData.setDataSource(adInfo.getDataSource());
            adValidData.setContract(adInfo.isContract());
            adInfoDataList.add(adValidData);
        }
        adUnitValidData.setAdUnitId(entry.getKey());
        adUnitValidData.setAdIds(adInfoDataList);
        return adUnitValidData;
    }

    /**
     * Returns false and reports error 1012 when no network is available. A null callback is
     * allowed here, and the warning is logged either way.
     */
    private static boolean checkNetwork(AdCallback<AdsValidInfoResp> callback) {
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable();
        if (!isNetworkAvailable) {
            if (callback != null) {
                callback.onException(
                        String.valueOf(1012),
                        new Throwable("The network may appear as error, or you are not connected to the network. Please check the network and try again."));
            }
            AdLogger.w(tag, "The network may appear as error, or you are not connected to the network. Please check the network and try again.");
            return false;
        }
        return true;
    }
}
