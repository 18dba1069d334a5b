/*
 * Loads a rewarded ad on a JavaScript request, then shows it and relays its lifecycle events back
 * to JavaScript. callNativeAd checks the parsed request and slot, then obtainAd starts a
 * RewardAdLoad with AdLoadListener. When loading succeeds, the listener reports onLoadSuccess and
 * hands showAd to TaskExecutor. showAd attaches MyAdListener for impression, click and close
 * events, and MyRewardAdStatusListener for reward and playback errors. The isEnded field links the
 * two listeners: onRewarded sets it and onAdClosed reports it inside a CloseResult.
 */
package com.hihonor.adsdk.jssdk.js.call.adload;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.reward.RewardAdLoadListener;
import com.hihonor.adsdk.base.api.reward.RewardExpressAd;
import com.hihonor.adsdk.base.api.reward.RewardItem;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.base.util.JsonUtils;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.executor.TaskExecutor;
import com.hihonor.adsdk.common.util.StringUtils;
import com.hihonor.adsdk.jssdk.js.base.BaseJsCallProcess;
import com.hihonor.adsdk.jssdk.js.bean.callback.CloseResult;
import com.hihonor.adsdk.jssdk.js.bean.callback.EmptyResult;
import com.hihonor.adsdk.jssdk.js.bean.request.AdSlotRequest;
import com.hihonor.adsdk.reward.RewardAdLoad;

import org.json.JSONObject;

import unnamed.CompositeCallbacks;

/**
 * 激励广告加载
 *
 */
public class JsRewardAdLoadImpl extends BaseJsCallProcess<AdSlotRequest> {

    private static final String TAG = "JsRewardAdLoadImpl";

    /**
     * Starts false and is set only by onRewarded. onAdClosed copies it into the CloseResult, so
     * the close event tells whether the reward callback fired before closing.
     */
    private boolean isEnded;

    @Override
    public void callNativeAd(AdSlotRequest requestBean) {
        // Without a request or an AdSlot nothing is loaded; disConnectJs is called and no result
        // is sent.
        if (requestBean == null) {
            AdLogger.e(TAG, "callNativeAd  requestBean is null");
            disConnectJs();
            return;
        }

        AdLogger.i(TAG, "callNativeAd requestBean");

        AdSlot adSlot = requestBean.getAdSlot();

        if (adSlot == null) {
            AdLogger.e(TAG, "callNativeAd adSlot is null");
            disConnectJs();
            return;
        }
        obtainAd(adSlot);
    }

    @Override
    public AdSlotRequest parseJsParam(JSONObject jsonObject) {
        // Deserializes the JSON produced by addLoadType rather than the raw parameter object.
        return JsonUtils.fromJson(addLoadType(jsonObject).toString(), AdSlotRequest.class);
    }

    /**
     * 加载激励广告
     *
     * @param adSlot 广告信息参数
     */
    private void obtainAd(@NonNull AdSlot adSlot) {
        // Each call creates its own loader and listener, and the outcome arrives only through
        // AdLoadListener.
        RewardAdLoad rewardAdLoad = new RewardAdLoad.Builder()
                .setRewardAdLoadListener(new AdLoadListener())
                .setAdSlot(adSlot).build();
        rewardAdLoad.loadAd();
    }

    @Override
    public String getMethodName() {
        return "loadRewardAd";
    }

    /**
     * 激励广告加载回调
     *
     */
    public class AdLoadListener implements RewardAdLoadListener {

        @SuppressLint("SetTextI18n")
        @Override
        public void onFailed(String errorCode, String errorMsg) {
            if (mJsCallResultListener != null) {
                // The error code string is parsed with StringUtils.parseInt and the failure is
                // sent through onCompleteResult.
                mJsCallResultListener.onCompleteResult(
                        generateJsCommonResultObj(getMethodName(),
                                "onFailed",
                                StringUtils.parseInt(errorCode), errorMsg));
            }
        }

        @Override
        public void onEmptyAd(String adId, String rspId, String errorCode, String errorMessage, boolean isFrequency) {
            if (mJsCallResultListener != null) {
                // No fill is sent through onResult under onEmptyAds. It carries the ad id,
                // response id, error and frequency flag as JSON.
                EmptyResult emptyResult = new EmptyResult(adId, rspId, errorCode, errorMessage, isFrequency);
                mJsCallResultListener.onResult(generateJsCommonResultObj(getMethodName(),
                        "onEmptyAds", JsonUtils.toJson(emptyResult)));
            }
        }

        @Override
        public void onLoadSuccess(final RewardExpressAd rewardExpressAd) {
            // A success callback with no ad disconnects instead of reporting success or showing
            // anything.
            if (rewardExpressAd == null) {
                AdLogger.e(TAG, "RewardExpressAd is null");
                disConnectJs();
                return;
            }
            if (null != mJsCallResultListener) {
                // Success is sent before showing is even scheduled, so JavaScript receives
                // onLoadSuccess ahead of impression, reward and close events.
                mJsCallResultListener.onResult(generateJsCommonResultObj(getMethodName(),
                        "onLoadSuccess", null));
            }
            // Showing is handed to TaskExecutor instead of running inside the load callback.
            TaskExecutor.execute(() -> showAd(rewardExpressAd));
        }

        private void showAd(RewardExpressAd rewardExpressAd) {
            // The ad listener is attached before show is called, so the listener is already in
            // place when show starts.
            rewardExpressAd.setAdListener(new MyAdListener());
            rewardExpressAd.show(null,
                    new MyRewardAdStatusListener());
        }

        private class MyRewardAdStatusListener implements RewardExpressAd.RewardAdStatusListener {

            /**
             * Closing is reported by MyAdListener.onAdClosed together with isEnded, so nothing is
             * sent from here.
             */
            @Override
            public void onRewardAdClosed() {
            }

            /**
             * 激励广告打开回调
             */
            @Override
            public void onRewardAdOpened() {
                AdLogger.i(TAG, "onRewardAdOpened");
            }

            /**
             * 激励广告用户可以获得奖励
             *
             * @param item reward item
             */
            @Override
            public void onRewarded(RewardItem item) {
                AdLogger.i(TAG, "onRewarded");
                // Set before JavaScript is notified, so any later onAdClosed reports ended as
                // true.
                isEnded = true;
                if (mJsCallResultListener != null) {
                    mJsCallResultListener.onResult(
                            generateJsCommonResultObj(getMethodName(),
                                    "onRewarded", null));
                }
            }

            /**
             * 激励广告显示失败回调
             *
             * @param err error code
             */
            @Override
            public void onVideoError(int err) {
                // A playback error ends the call with onRewardAdFailedToShow; the numeric code is
                // only logged, not passed to JavaScript.
                AdLogger.i(TAG, CompositeCallbacks.formatIntSuffix(err, "onRewardAdFailedToShow,errorCode: "));
                if (mJsCallResultListener != null) {
                    mJsCallResultListener.onCompleteResult(
                            generateJsCommonResultObj(getMethodName(),
                                    "onRewardAdFailedToShow", null));
                }
            }

        }
    }

    /**
     * 激励广告状态回调类
     */
    private class MyAdListener extends AdListener {
        /**
         * Impression and click are sent through onResult, while close and impression failure are
         * sent through onCompleteResult.
         */
        @Override
        public void onAdImpression() {
            if (mJsCallResultListener != null) {
                mJsCallResultListener.onResult(
                        generateJsCommonResultObj(getMethodName(),
                                "onAdImpression", null));
            }
        }

        @Override
        public void onAdClicked() {
            if (mJsCallResultListener != null) {
                mJsCallResultListener.onResult(
                        generateJsCommonResultObj(getMethodName(),
                                "onAdClicked", null));
            }
        }

        @Override
        public void onAdClosed() {
            if (mJsCallResultListener != null) {
                CloseResult result = new CloseResult();
                // Reports whether onRewarded fired before this close; if it never fired, the field
                // is still false.
                result.setEnded(isEnded);
                mJsCallResultListener.onCompleteResult(
                        generateJsCommonResultObj(getMethodName(),
                                "onAdClosed", result));
            }
        }

        @Override
        public void onAdImpressionFailed(int errorCode, String message) {
            if (mJsCallResultListener != null) {
                // The error code and message are dropped, so only the event name reaches
                // JavaScript.
                mJsCallResultListener.onCompleteResult(
                        generateJsCommonResultObj(getMethodName(),
                                "onAdImpressionFailed", null));
            }
        }

        @Override
        public void onMiniAppStarted() {
            //no impl
        }
    }

}
