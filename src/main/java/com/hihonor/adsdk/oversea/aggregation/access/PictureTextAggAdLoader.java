/*
 * Delivers an aggregated picture-text result: onResultReady extracts the list of
 * PictureTextExpressAd from the status, posts the ad-loaded callback with that list through
 * postCallback, and then passes the result and list to onAdListResult.
 */
package com.hihonor.adsdk.oversea.aggregation.access;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.agg.bean.AggAdLoadStatus;
import com.hihonor.adsdk.oversea.base.agg.bean.AggAdResult;
import com.hihonor.adsdk.oversea.base.api.BaseAdLoader2;
import com.hihonor.adsdk.oversea.base.api.feed.PictureTextAdLoadListener;
import com.hihonor.adsdk.oversea.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.oversea.base.net.resp.AdUnitInfo;

import java.util.List;

class PictureTextAggAdLoader extends AggAdLoadImpl<PictureTextAdLoadListener> {

    public PictureTextAggAdLoader(@NonNull final AdUnitInfo adUnitInfo,
            final BaseAdLoader2<PictureTextAdLoadListener> baseLoader) {
        super(adUnitInfo, baseLoader);
    }

    private static void notifyAdLoaded(
            PictureTextAdLoadListener adLoadListener, final List expressAds) {
        adLoadListener.onAdLoaded(expressAds);
    }

    public static void dispatchAdLoaded(
            PictureTextAdLoadListener adLoadListener, final List expressAds) {
        notifyAdLoaded(adLoadListener, expressAds);
    }

    @Override
    protected void onResultReady(@NonNull AggAdLoadStatus adLoadStatus) {
        AggAdResult adResult = adLoadStatus.getAdResult();
        // A status with no AggAdResult ends here with no callback and no onAdListResult call.
        if (adResult == null) {
            return;
        }
        List<PictureTextExpressAd> expressAds = adResult.getAdInfoResult(
                PictureTextExpressAd.class);
        // Reading the field into a local makes the posted lambda use the listener present at this
        // moment, even if the field changes before the callback runs.
        PictureTextAdLoadListener listener = this.listener;
        if (listener != null) {
            postCallback(() -> dispatchAdLoaded(listener, expressAds));
        }
        onAdListResult(adResult, expressAds);
    }
}
