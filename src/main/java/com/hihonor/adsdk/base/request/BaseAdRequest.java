package com.hihonor.adsdk.base.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.BuildConfig;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.bean.AdRequest2;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.callback.AdCallback;
import com.hihonor.adsdk.base.init.HnAdConfig;
import com.hihonor.adsdk.base.net.ApiCallback;
import com.hihonor.adsdk.base.net.ApiResult;
import com.hihonor.adsdk.base.net.NetworkUtils;
import com.hihonor.adsdk.base.net.RequestConfig;
import com.hihonor.adsdk.base.net.request.AdUnit;
import com.hihonor.adsdk.base.net.request.ReportRequests;
import com.hihonor.adsdk.base.util.JsonUtils;
import com.hihonor.adsdk.common.log.AdLogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.RequestBody;

/**
 * One kind of ad request to the ads server (ads, search ads, app list, clone apps; twin of the
 * overseas SDK's AdRepository): it builds the body of an {@link AdRequest2} (its slot, ad type,
 * request type and context), sends it to its endpoint and hands the reply's ads, or the error, to
 * the request's load callback. A request for more than one slot goes out in batch mode where the
 * kind supports it. With a timeout, the load callback gets error 30013 when the reply is late, and
 * the late reply goes to the request's second (show) callback.
 */
public abstract class BaseAdRequest {
    private static final String TAG = "BaseAdRequest";

    /**
     * No network: the request is not sent.
     */
    public static final int ERROR_NO_NETWORK = 1012;

    /**
     * The server answered success without ads.
     */
    public static final int ERROR_EMPTY_DATA = 30005;

    /**
     * The reply did not come within the request's timeout.
     */
    public static final int ERROR_TIMEOUT = 30013;

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    protected final int requestType;

    private volatile boolean batchMode;

    protected BaseAdRequest(int requestType) {
        this.requestType = requestType;
    }

    public void submit(AdRequest2 adRequest) {
        final AdCallback<BaseAdInfoResp> loadCallback = adRequest.getLoadCallback();
        final AdCallback<BaseAdInfoResp> lateCallback = adRequest.getShowCallback();
        if (!NetworkUtils.isNetworkAvailable()) {
            AdLogger.warn(TAG, "submit: network not available");
            if (loadCallback != null) {
                loadCallback.onException(String.valueOf(ERROR_NO_NETWORK),
                        new Throwable("The network is not available, please check the network and try again."));
            }
            return;
        }
        AdSlot adSlot = adRequest.getAdSlot();
        batchMode = isBatchSupported() && adSlot != null && adSlot.getSlotIdList().size() > 1;
        Context context = HnAds.get().getContext();
        String json = JsonUtils.toJson(buildBody(adRequest));
        RequestConfig requestConfig = ReportRequests.buildRequestConfig(context, getPath(), json, adRequest.getAdId());
        AdLogger.info(TAG, "submit " + getPath() + ", clientReqId: " + adRequest.getAdId());

        // Exactly one of reply and timeout answers the load callback; a reply after the timeout
        // goes to the late callback.
        final AtomicBoolean answered = new AtomicBoolean(false);
        final int timeout = adRequest.getTimeout();
        if (timeout > 0) {
            MAIN_HANDLER.postDelayed(() -> {
                if (answered.compareAndSet(false, true) && loadCallback != null) {
                    loadCallback.onException(String.valueOf(ERROR_TIMEOUT),
                            new Throwable("Ad response timed out, timeout: " + timeout));
                }
            }, timeout);
        }
        sendRequest(requestConfig, ReportRequests.createRequestBody(json), new ApiCallback<BaseAdInfoResp>() {
            @Override
            public void onResult(ApiResult<BaseAdInfoResp> result) {
                BaseAdInfoResp resp = result == null ? null : result.data;
                if (resp != null) {
                    resp.setResponseTimeMillis(System.currentTimeMillis());
                }
                AdCallback<BaseAdInfoResp> callback = answered.compareAndSet(false, true) ? loadCallback : lateCallback;
                if (callback == null) {
                    return;
                }
                if (resp == null) {
                    callback.onException(String.valueOf(ERROR_EMPTY_DATA), new Throwable("Resp is success,but data is empty"));
                    return;
                }
                callback.onResult(resp);
            }

            @Override
            public void onException(String errorCode, Throwable throwable) {
                AdLogger.warn(TAG, "submit error: " + errorCode);
                AdCallback<BaseAdInfoResp> callback = answered.compareAndSet(false, true) ? loadCallback : lateCallback;
                if (callback != null) {
                    callback.onException(errorCode, throwable);
                }
            }
        });
    }

    /**
     * The body: the media, the slot's ad units (adUnit for one slot, adUnits in batch mode), the
     * slot's context and the request type.
     */
    private Map<String, Object> buildBody(AdRequest2 adRequest) {
        Map<String, Object> body = new LinkedHashMap<>();
        Map<String, Object> media = new LinkedHashMap<>();
        HnAdConfig config = HnAds.get().getCfg();
        if (config != null) {
            media.put("appId", config.getAppId());
        }
        Context context = HnAds.get().getContext();
        if (context != null) {
            media.put("packageName", context.getPackageName());
        }
        media.put("sdkVersion", BuildConfig.SDK_VERSION_CODE_INT);
        media.put("mediaRequestId", adRequest.getAdId());
        body.put("media", media);
        AdSlot adSlot = adRequest.getAdSlot();
        List<AdUnit> adUnits = new ArrayList<>();
        if (adSlot != null) {
            for (String slotId : adSlot.getSlotIdList()) {
                AdUnit adUnit = new AdUnit();
                adUnit.setAdUnitId(slotId);
                adUnit.setAdUnitCtx(adSlot.getAdContext());
                adUnit.setAdType(adRequest.getAdType());
                adUnit.setRenderMode(adSlot.getRenderType());
                adUnit.setWidth(adSlot.getWidth());
                adUnit.setHeight(adSlot.getHeight());
                adUnits.add(adUnit);
            }
            body.put("adContext", adSlot.getAdContext());
        }
        if (isBatchMode()) {
            body.put("adUnits", adUnits);
        } else if (!adUnits.isEmpty()) {
            body.put("adUnit", adUnits.get(0));
        }
        body.put("reqType", adRequest.getReqType());
        return body;
    }

    /**
     * True when the current request asks for more than one slot and the kind supports batches.
     */
    protected boolean isBatchMode() {
        return batchMode;
    }

    protected abstract boolean isBatchSupported();

    protected abstract String getPath();

    protected abstract void sendRequest(RequestConfig requestConfig, RequestBody requestBody,
            ApiCallback<BaseAdInfoResp> callback);
}
