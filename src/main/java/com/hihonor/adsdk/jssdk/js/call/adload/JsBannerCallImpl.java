/*
 * Handles the JS call named loadBannerAd: parseJsParam turns the JS JSON arguments, with a load
 * type added by addLoadType, into an AdSlotRequest, and callNativeAd checks it and starts a banner
 * load. A missing request or ad slot disconnects the JS side instead of loading. The inner
 * listener turns load outcomes into result objects for mJsCallResultListener; empty ads go through
 * onResult, while failure and success go through onCompleteResult.
 */
package com.hihonor.adsdk.jssdk.js.call.adload;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.banner.api.BannerAdLoad;
import com.hihonor.adsdk.banner.api.BannerExpressAdImpl;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.BaseAdImpl;
import com.hihonor.adsdk.base.api.banner.BannerAdLoadListener;
import com.hihonor.adsdk.base.api.banner.BannerExpressAd;
import com.hihonor.adsdk.base.util.JsonUtils;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.util.ResultCodes;
import com.hihonor.adsdk.jssdk.js.base.BaseJsCallProcess;
import com.hihonor.adsdk.jssdk.js.bean.callback.EmptyResult;
import com.hihonor.adsdk.jssdk.js.bean.request.AdSlotRequest;

import org.json.JSONObject;

public class JsBannerCallImpl extends BaseJsCallProcess<AdSlotRequest> {
    private static final String TAG = "JsBannerCallImpl";

    /**
     * 原生方法调用
     *
     * @param requestBean 广告请求
     */
    @Override
    public void callNativeAd(AdSlotRequest requestBean) {
        // Both the request and its slot must be present; either one being null ends the call
        // through disConnectJs without any result sent to JS.
        if (requestBean == null) {
            AdLogger.warn(TAG, "callNativeAd  requestBean is null");
            disConnectJs();
            return;
        }
        AdLogger.debug(TAG, "callNativeAd");
        AdSlot adSlot = requestBean.getAdSlot();
        if (adSlot == null) {
            AdLogger.warn(TAG, "callNativeAd adSlot is null");
            disConnectJs();
            return;
        }

        loadBannerAd(adSlot);
    }

    @Override
    public String getMethodName() {
        return "loadBannerAd";
    }

    @Override
    public AdSlotRequest parseJsParam(JSONObject jsParam) {
        return JsonUtils.fromJson(addLoadType(jsParam).toString(), AdSlotRequest.class);
    }


    private void loadBannerAd(@NonNull AdSlot adSlot) {
        // Each call builds a new loader with a new AdLoadListener, and every outcome of this load
        // arrives only through that listener.
        new BannerAdLoad.Builder()
                .setBannerAdLoadListener(new AdLoadListener()) // 设置监听器
                .setAdSlot(adSlot)
                .build()
                .loadAd();
    }

    private class AdLoadListener implements BannerAdLoadListener {
        @Override
        public void onEmptyAd(String requestId, String adId, String adType, String emptyMsg, boolean isBasicPrice) {
            if (mJsCallResultListener != null) {
                // Empty-ad details are serialized to JSON as the payload and sent through onResult
                // rather than onCompleteResult.
                EmptyResult adsResultBean = new EmptyResult(requestId, adId, adType, emptyMsg, isBasicPrice);
                mJsCallResultListener.onResult(generateJsCommonResultObj(getMethodName(), "onEmptyAds",
                        JsonUtils.toJson(adsResultBean)));
            }
        }

        @Override
        public void onFailed(String errorCode, String errorMsg) {
            if (mJsCallResultListener != null) {
                // The loader's string error code is converted with ResultCodes.toErrorCode before
                // it reaches JS.
                mJsCallResultListener.onCompleteResult(
                        generateJsCommonResultObj(getMethodName(), "onFailed", ResultCodes.toErrorCode(errorCode),
                                errorMsg));
            }
        }

        @Override
        public void onLoadSuccess(BannerExpressAd bannerExpressAd) {
            if (bannerExpressAd == null) {
                AdLogger.warn(TAG, "onLoadSuccess  bannerExpressAd is null");
                disConnectJs();
                return;
            }
            // The cast to BannerExpressAdImpl gives access to getResultData, which becomes the
            // success payload; any other BannerExpressAd implementation would throw
            // ClassCastException here.
            BaseAdImpl bannerExpressAdInner = (BannerExpressAdImpl) bannerExpressAd;
            if (mJsCallResultListener != null) {
                mJsCallResultListener.onCompleteResult(
                        generateJsCommonResultObj(getMethodName(), "onLoadSuccess", bannerExpressAdInner.getResultData())
                );
            }

        }
    }
}
