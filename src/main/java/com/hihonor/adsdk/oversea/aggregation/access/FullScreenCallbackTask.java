/*
 * Queues a single success callback for a full-screen ad as a Runnable. When run, it casts the
 * listener and ad for the type code and calls the interstitial or reward loader's static
 * dispatcher.
 */
package com.hihonor.adsdk.oversea.aggregation.access;

import com.hihonor.adsdk.oversea.base.api.BaseExpressAd;
import com.hihonor.adsdk.oversea.base.api.interstitial.InterstitialAdLoadListener;
import com.hihonor.adsdk.oversea.base.api.interstitial.InterstitialExpressAd;
import com.hihonor.adsdk.oversea.base.api.reward.RewardAdLoadListener;
import com.hihonor.adsdk.oversea.base.api.reward.RewardExpressAd;
import com.hihonor.adsdk.oversea.base.callback.BaseListener;

public final class FullScreenCallbackTask implements Runnable {

    // 0: interstitial, anything else: reward
    public final int callbackType;

    public final BaseListener listener;

    public final BaseExpressAd ad;

    public FullScreenCallbackTask(BaseListener listener, BaseExpressAd ad, int callbackType) {
        this.callbackType = callbackType;
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public final void run() {
        // The code is not checked against the objects, so a mismatched listener or ad throws
        // ClassCastException on run. Every code other than 0 is treated as reward.
        switch (callbackType) {
            case 0:
                InterstitialAggAdLoader.dispatchAdLoaded((InterstitialAdLoadListener) listener, (InterstitialExpressAd) ad);
                break;
            default:
                RewardAggAdLoader.dispatchLoadSuccess((RewardAdLoadListener) listener, (RewardExpressAd) ad);
                break;
        }
    }

}
