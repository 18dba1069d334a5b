/*
 * Delivers an aggregated banner result: onResultReady takes the single BannerExpressAd from the
 * status, posts the load-success callback to the current listener through postCallback, and then
 * hands the result to onSingleAdResult.
 */
package com.hihonor.adsdk.oversea.aggregation.access;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.agg.bean.AggAdLoadStatus;
import com.hihonor.adsdk.oversea.base.agg.bean.AggAdResult;
import com.hihonor.adsdk.oversea.base.api.BaseAdLoader2;
import com.hihonor.adsdk.oversea.base.api.banner.BannerAdLoadListener;
import com.hihonor.adsdk.oversea.base.api.banner.BannerExpressAd;
import com.hihonor.adsdk.oversea.base.net.resp.AdUnitInfo;

class BannerAggAdLoader extends AggAdLoadImpl<BannerAdLoadListener> {

    public BannerAggAdLoader(final AdUnitInfo adUnitInfo,
            final BaseAdLoader2<BannerAdLoadListener> baseLoader) {
        super(adUnitInfo, baseLoader);
    }

    private static void notifySuccess(
            BannerAdLoadListener adLoadListener, final BannerExpressAd expressAd) {
        adLoadListener.onLoadSuccess(expressAd);
    }

    public static void dispatchLoadSuccess(
            BannerAdLoadListener adLoadListener, final BannerExpressAd expressAd) {

        notifySuccess(adLoadListener, expressAd);
    }

    @Override
    protected void onResultReady(@NonNull AggAdLoadStatus status) {
        AggAdResult adResult = status.getAdResult();
        // A status with no AggAdResult produces no callback and skips onSingleAdResult.
        if (adResult == null) {
            return;
        }
        BannerExpressAd expressAd = adResult.getAdInfoResultAd(BannerExpressAd.class);
        // The listener is read once into a local, so the posted lambda uses the listener present
        // now even if the field changes before it runs.
        BannerAdLoadListener listener = this.listener;
        if (listener != null) {
            postCallback(() -> dispatchLoadSuccess(listener, expressAd));
        }
        onSingleAdResult(adResult, expressAd);
    }
}
