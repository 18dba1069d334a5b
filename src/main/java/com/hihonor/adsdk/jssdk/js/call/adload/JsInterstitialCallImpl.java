/*
 * Handles the JS call named loadInterstitialAd: the JS JSON arguments, with a load type added, are
 * parsed into an AdSlotRequest, and callNativeAd loads an interstitial for its slot and shows it
 * as soon as it arrives. A missing request or slot disconnects the JS side. Load outcomes,
 * followed by the shown ad's click, impression and close events, become result objects for
 * mJsCallResultListener. Intermediate events go through onResult, while failure, close and
 * impression failure go through onCompleteResult.
 */
package com.hihonor.adsdk.jssdk.js.call.adload;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.interstitial.InterstitialAdLoadListener;
import com.hihonor.adsdk.base.api.interstitial.InterstitialExpressAd;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.base.util.JsonUtils;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.executor.TaskExecutor;
import com.hihonor.adsdk.common.util.ResultCodes;
import com.hihonor.adsdk.interstitial.InterstitialAdLoad;
import com.hihonor.adsdk.jssdk.js.base.BaseJsCallProcess;
import com.hihonor.adsdk.jssdk.js.bean.callback.EmptyResult;
import com.hihonor.adsdk.jssdk.js.bean.request.AdSlotRequest;

import org.json.JSONObject;

public class JsInterstitialCallImpl extends BaseJsCallProcess<AdSlotRequest> {
    private static final String TAG = "JsInterstitialCallImpl";

    /**
     * 原生方法调用
     *
     * @param requestBean 广告请求
     */
    @Override
    public void callNativeAd(AdSlotRequest requestBean) {
        // A null request or slot ends the call through disConnectJs with no callback to JS.
        if (requestBean == null) {
            AdLogger.warn(TAG, "callNativeAd  requestBean is null");
            disConnectJs();
            return;
        }
        AdSlot adSlot = requestBean.getAdSlot();
        if (adSlot == null) {
            AdLogger.warn(TAG, "callNativeAd adSlot is null");
            disConnectJs();
            return;
        }
        AdLogger.debug(TAG, "callNativeAd");
        showInterstitial(adSlot);
    }

    @Override
    public String getMethodName() {
        return "loadInterstitialAd";
    }

    @Override
    public AdSlotRequest parseJsParam(JSONObject jsParam) {
        return JsonUtils.fromJson(addLoadType(jsParam).toString(), AdSlotRequest.class);
    }

    private void showInterstitial(@NonNull AdSlot adSlot) {
        // Only starts the load; the ad is shown later from onAdLoaded once it arrives.
        new InterstitialAdLoad.Builder().setAdSlot(adSlot)
                .setInterstitialAdLoadListener(new MyInterstitialAdLoadListener())
                .build()
                .loadAd();
    }

    private class MyInterstitialAdLoadListener implements InterstitialAdLoadListener {
        @Override
        public void onAdLoaded(InterstitialExpressAd interstitialExpressAd) {
            if (interstitialExpressAd == null) {
                AdLogger.warn(TAG, "interstitialExpressAd is null");
                disConnectJs();
                return;
            }
            // JS is told the ad loaded through onResult, which keeps the call open for the display
            // events that follow; the payload carries no ad data.
            if (mJsCallResultListener != null) {
                mJsCallResultListener.onResult(
                        generateJsCommonResultObj(getMethodName(), "onAdLoaded", null)
                );
            }
            // 设置广告监听并展示广告
            TaskExecutor.execute(() -> {
                // The listener is attached before show so that click, impression and close events
                // from the display reach MyAdListener; both steps run as a task on TaskExecutor
                // rather than directly in the load callback.
                interstitialExpressAd.setAdListener(new MyAdListener());
                interstitialExpressAd.show(null);
            });

        }

        @Override
        public void onEmptyAd(String requestId, String adId, String adType, String emptyMsg, boolean isBasicPrice) {
            if (mJsCallResultListener != null) {
                // Empty-ad details are serialized to JSON and sent through onResult, as in the
                // banner flow.
                EmptyResult adsResultBean = new EmptyResult(requestId, adId, adType, emptyMsg, isBasicPrice);
                mJsCallResultListener.onResult(generateJsCommonResultObj(getMethodName(), "onEmptyAds",
                        JsonUtils.toJson(adsResultBean)));
            }
        }

        @Override
        public void onFailed(String errorCode, String errorMsg) {
            if (mJsCallResultListener != null) {
                // The string error code is converted with ResultCodes.toErrorCode, and the call is
                // completed through onCompleteResult.
                mJsCallResultListener.onCompleteResult(
                        generateJsCommonResultObj(getMethodName(), "onFailed", ResultCodes.toErrorCode(errorCode),
                                errorMsg)
                );
            }
        }
    }

    /**
     * Relays events of the shown interstitial: clicks and impressions keep the JS call open
     * through onResult, while close and impression failure finish it through onCompleteResult;
     * onAdImpressionFailed sends no code or message, and nothing is sent when a mini app starts.
     */
    private class MyAdListener extends AdListener {
        @Override
        public void onAdClicked() {
            if (mJsCallResultListener != null) {
                mJsCallResultListener.onResult(
                        generateJsCommonResultObj(getMethodName(), "onAdClicked", null)
                );
            }
        }

        @Override
        public void onAdClosed() {
            if (mJsCallResultListener != null) {
                mJsCallResultListener.onCompleteResult(
                        generateJsCommonResultObj(getMethodName(), "onAdClosed", null));
            }
        }

        @Override
        public void onAdImpression() {
            if (mJsCallResultListener != null) {
                mJsCallResultListener.onResult(
                        generateJsCommonResultObj(getMethodName(), "onAdImpression", null));
            }
        }

        @Override
        public void onAdImpressionFailed(int code, String msg) {
            if (mJsCallResultListener != null) {
                mJsCallResultListener.onCompleteResult(
                        generateJsCommonResultObj(getMethodName(), "onAdImpressionFailed", null));
            }
        }

        @Override
        public void onMiniAppStarted() {
        }
    }
}
