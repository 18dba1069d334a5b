/*
 * Delivers an aggregated interstitial result: onResultReady extracts the single
 * InterstitialExpressAd from the status, posts the ad-loaded callback to the current listener
 * through postCallback, and then passes the result and ad to onSingleAdResult.
 */
package com.hihonor.adsdk.oversea.aggregation.access;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.agg.bean.AggAdLoadStatus;
import com.hihonor.adsdk.oversea.base.agg.bean.AggAdResult;
import com.hihonor.adsdk.oversea.base.api.BaseAdLoader2;
import com.hihonor.adsdk.oversea.base.api.interstitial.InterstitialAdLoadListener;
import com.hihonor.adsdk.oversea.base.api.interstitial.InterstitialExpressAd;
import com.hihonor.adsdk.oversea.base.net.resp.AdUnitInfo;

class InterstitialAggAdLoader extends
        AggAdLoadImpl<InterstitialAdLoadListener> {

    public InterstitialAggAdLoader(@NonNull final AdUnitInfo adUnitInfo,
            final BaseAdLoader2<InterstitialAdLoadListener> baseLoader) {
        super(adUnitInfo, baseLoader);
    }

    private static void notifyAdLoaded(
            InterstitialAdLoadListener adLoadListener,
            final InterstitialExpressAd expressAd) {
        adLoadListener.onAdLoaded(expressAd);
    }

    public static void dispatchAdLoaded(
            InterstitialAdLoadListener adLoadListener,
            final InterstitialExpressAd expressAd) {
        notifyAdLoaded(adLoadListener, expressAd);
    }

    @Override
    protected void onResultReady(@NonNull AggAdLoadStatus status) {
        AggAdResult adResult = status.getAdResult();
        // A status with no AggAdResult ends here with no callback and no onSingleAdResult call.
        if (adResult == null) {
            return;
        }
        InterstitialExpressAd expressAd = adResult.getAdInfoResultAd(
                InterstitialExpressAd.class);
        // Reading the field into a local makes the posted lambda use the listener present at this
        // moment, even if the field changes before the callback runs.
        InterstitialAdLoadListener listener = this.listener;
        if (listener != null) {
            postCallback(() -> dispatchAdLoaded(listener, expressAd));
        }
        onSingleAdResult(adResult, expressAd);
    }
}
