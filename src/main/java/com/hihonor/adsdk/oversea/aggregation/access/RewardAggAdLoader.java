/*
 * Delivers an aggregated reward result: onResultReady extracts the single RewardExpressAd from the
 * status, posts the load-success callback to the current listener through postCallback, and then
 * passes the result and ad to onSingleAdResult.
 */
package com.hihonor.adsdk.oversea.aggregation.access;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.agg.bean.AggAdLoadStatus;
import com.hihonor.adsdk.oversea.base.agg.bean.AggAdResult;
import com.hihonor.adsdk.oversea.base.api.BaseAdLoader2;
import com.hihonor.adsdk.oversea.base.api.reward.RewardAdLoadListener;
import com.hihonor.adsdk.oversea.base.api.reward.RewardExpressAd;
import com.hihonor.adsdk.oversea.base.net.resp.AdUnitInfo;

class RewardAggAdLoader extends
        AggAdLoadImpl<RewardAdLoadListener> {

    public RewardAggAdLoader(@NonNull final AdUnitInfo adUnitInfo,
            final BaseAdLoader2<RewardAdLoadListener> baseLoader) {
        super(adUnitInfo, baseLoader);
    }

    private static void notifyLoadSuccess(
            RewardAdLoadListener adLoadListener, final RewardExpressAd expressAd) {
        adLoadListener.onLoadSuccess(expressAd);
    }

    public static void dispatchLoadSuccess(
            RewardAdLoadListener adLoadListener, final RewardExpressAd expressAd) {
        notifyLoadSuccess(adLoadListener, expressAd);
    }

    @Override
    protected void onResultReady(@NonNull AggAdLoadStatus status) {
        AggAdResult adResult = status.getAdResult();
        // A status with no AggAdResult ends here with no callback and no onSingleAdResult call.
        if (adResult == null) {
            return;
        }
        RewardExpressAd expressAd = adResult.getAdInfoResultAd(RewardExpressAd.class);
        // Reading the field into a local makes the posted lambda use the listener present at this
        // moment, even if the field changes before the callback runs.
        RewardAdLoadListener listener = this.listener;
        if (listener != null) {
            postCallback(() -> dispatchLoadSuccess(listener, expressAd));
        }
        onSingleAdResult(adResult, expressAd);
    }
}
