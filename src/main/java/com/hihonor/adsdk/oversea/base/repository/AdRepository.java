/*
 * Turns an AdRequest2 into one ad request to the server and routes the outcome to the request's
 * LoadCallback. load checks the network when the subclass asks for it and records whether the slot
 * list makes this a batch request. It then builds a BaseRequest from the SDK config, context, OAID
 * and slot units, serializes it, and hands the request info and JSON body to the subclass's
 * request method for the endpoint from getPath. The NetCallback turns a missing payload into
 * ERROR_EMPTY_DATA, stamps the response time, and passes on the result or the error code.
 */
package com.hihonor.adsdk.oversea.base.repository;

import android.content.Context;

import com.hihonor.adsdk.oversea.base.AdSlot;
import com.hihonor.adsdk.oversea.base.BuildConfig;
import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.bean.AdRequest2;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.oversea.base.callback.LoadCallback;
import com.hihonor.adsdk.oversea.base.init.HnAdConfig;
import com.hihonor.adsdk.oversea.base.init.InitManager;
import com.hihonor.adsdk.oversea.base.net.AdRequestInfo;
import com.hihonor.adsdk.oversea.base.net.ApiResult;
import com.hihonor.adsdk.oversea.base.net.NetCallback;
import com.hihonor.adsdk.oversea.base.net.NetworkUtils;
import com.hihonor.adsdk.oversea.base.net.request.AdUnit;
import com.hihonor.adsdk.oversea.base.net.request.BaseRequest;
import com.hihonor.adsdk.oversea.base.net.request.RequestBuilder;
import com.hihonor.adsdk.oversea.common.log.Logger2;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/**
 * One kind of ad request to the ads server (regular, search, app list, clone apps): it builds the
 * request of an {@link AdRequest2} (its slot, count, session id and load type), sends it to its
 * endpoint and hands the reply's ads, or the error, to the request's callback. A request for more
 * than one slot goes out in batch mode.
 */
public abstract class AdRepository {
    private static final String TAG = "AdRepository";

    /**
     * No network: the request is not sent.
     */
    public static final int ERROR_NO_NETWORK = 1012;

    /**
     * The server answered success without ads.
     */
    public static final int ERROR_EMPTY_DATA = 30005;

    /**
     * Sent as the request's data type; fixed per instance by the subclass constructor.
     */
    protected final int dataType;

    /**
     * Written by each load and read through isBatchMode. Concurrent loads on one instance share
     * it, so it reflects the most recent load.
     */
    private volatile boolean batchMode;

    protected AdRepository(int dataType) {
        this.dataType = dataType;
    }

    public void load(AdRequest2 adRequest) {
        final LoadCallback<BaseAdInfoResp> callback = adRequest.getCallback();
        AdSlot adSlot = adRequest.getAdSlot();
        // The check comes before anything is built, so with no network neither buildRequest nor
        // the subclass's request runs, and the callback gets code "1012".
        if (shouldCheckNetwork() && !NetworkUtils.isNetworkAvailable()) {
            Logger2.warn(TAG, "load: network not available");
            if (callback != null) {
                callback.onException(String.valueOf(ERROR_NO_NETWORK),
                    new Throwable("The network is not available, please check the network and try again."));
            }
            return;
        }
        // Example: slot ids [a, b] give true, while [a] or a null slot give false.
        batchMode = adSlot != null && adSlot.getSlotIdList().size() > 1;
        BaseRequest request = buildRequest(adRequest);
        Context context = HnAds.get().getContext();
        // The JSON is read once and used both for the request info and for the body, so both
        // describe the same payload.
        String json = request.getJsonCache();
        AdRequestInfo requestInfo = RequestBuilder.createRequestInfo(context, getPath(), json, adRequest.getSessionId());
        Logger2.info(TAG, "load " + getPath() + ", mediaRequestId: " + adRequest.getSessionId());
        request(requestInfo, RequestBuilder.createJsonBody(json), new NetCallback<BaseAdInfoResp>() {
            @Override
            public void onSuccess(ApiResult<BaseAdInfoResp> result) {
                // With no callback the reply is dropped silently, whether it succeeded or failed.
                if (callback == null) {
                    return;
                }
                // A null result or null data counts as an empty success and is reported as code
                // "30005".
                BaseAdInfoResp resp = result == null ? null : result.data;
                if (resp == null) {
                    callback.onException(String.valueOf(ERROR_EMPTY_DATA), new Throwable("Resp is success,but data is empty"));
                    return;
                }
                // Stamped when the reply arrives, before the callback sees it.
                resp.setResponseTimeMillis(System.currentTimeMillis());
                callback.onResult(resp);
            }

            @Override
            public void onError(String errorCode, Throwable throwable) {
                Logger2.warn(TAG, "load error: " + errorCode);
                if (callback != null) {
                    callback.onException(errorCode, throwable);
                }
            }
        });
    }

    /**
     * Each source that may be absent (config, context, OAID info) is skipped when null, leaving
     * that field unset rather than failing.
     */
    private BaseRequest buildRequest(AdRequest2 adRequest) {
        BaseRequest request = new BaseRequest();
        HnAdConfig config = HnAds.get().getCfg();
        if (config != null) {
            request.setAppId(config.getAppId());
        }
        Context context = HnAds.get().getContext();
        if (context != null) {
            request.setPackageName(context.getPackageName());
        }
        request.setSdkVersion(BuildConfig.SDK_VERSION);
        InitManager.OaidInfo oaidInfo = InitManager.getInstance().getOaidInfo();
        if (oaidInfo != null) {
            request.setOaid(oaidInfo.getOaid());
        }
        request.setMediaRequestId(adRequest.getSessionId());
        request.setLoadType(adRequest.getLoadType());
        request.setDataType(dataType);
        request.setAdCount(adRequest.getAdCount());
        AdSlot adSlot = adRequest.getAdSlot();
        // Without a slot the request still goes out, with an empty unit list and no page or
        // context fields.
        List<AdUnit> adUnits = new ArrayList<>();
        if (adSlot != null) {
            request.setPageSize(adSlot.getPageSize());
            request.setPageIndex(adSlot.getPageIndex());
            request.setAdContext(adSlot.getAdContext());
            // One AdUnit per slot id, each with the same context, render type and size taken from
            // the slot.
            for (String slotId : adSlot.getSlotIdList()) {
                AdUnit adUnit = new AdUnit();
                adUnit.setAdUnitId(slotId);
                adUnit.setAdUnitCtx(adSlot.getAdContext());
                adUnit.setRenderMode(adSlot.getRenderType());
                adUnit.setWidth(adSlot.getWidth());
                adUnit.setHeight(adSlot.getHeight());
                adUnits.add(adUnit);
            }
        }
        request.setAdUnits(adUnits);
        return request;
    }

    /**
     * True when the current request asks for more than one slot.
     */
    protected boolean isBatchMode() {
        return batchMode;
    }

    /**
     * Whether the ads of this kind may be kept in the ad cache.
     */
    protected boolean isCacheEnabled() {
        // Defaults to false here; a subclass may override it.
        return false;
    }

    /**
     * Whether the request is held back when the device has no network.
     */
    protected boolean shouldCheckNetwork() {
        // Defaults to true; a subclass that returns false sends even when NetworkUtils reports no
        // network.
        return true;
    }

    /**
     * Must hand the reply or error to callback, because load's empty-data and error handling lives
     * in that callback.
     */
    protected abstract void request(AdRequestInfo requestInfo, RequestBody body, NetCallback<BaseAdInfoResp> callback);

    protected abstract String getPath();
}
