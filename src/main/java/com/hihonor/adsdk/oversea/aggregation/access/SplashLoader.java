/*
 * Splash loader on the aggregation path. When the shared load flow reports a status, it pulls the
 * splash ad from the result and queues an AdListenerCallbackTask that calls the listener. It then
 * passes the result and ad to onSingleAdResult.
 */
package com.hihonor.adsdk.oversea.aggregation.access;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.agg.bean.AggAdLoadStatus;
import com.hihonor.adsdk.oversea.base.agg.bean.AggAdResult;
import com.hihonor.adsdk.oversea.base.api.BaseAdLoader2;
import com.hihonor.adsdk.oversea.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.oversea.base.api.splash.SplashExpressAd;
import com.hihonor.adsdk.oversea.base.net.resp.AdUnitInfo;

class SplashLoader extends AggAdLoadImpl<SplashAdLoadListener> {

    public SplashLoader(@NonNull AdUnitInfo adUnitInfo,
                        BaseAdLoader2<SplashAdLoadListener> baseAdLoader2) {
        super(adUnitInfo, baseAdLoader2);
    }

    private static void notifyLoadSuccess(SplashAdLoadListener listener, SplashExpressAd ad) {
        listener.onLoadSuccess(ad);
    }

    /**
     * Static entry point used by AdListenerCallbackTask's default branch. It calls onLoadSuccess
     * directly, on whatever thread runs the task.
     */
    public static void dispatchLoadSuccess(SplashAdLoadListener listener, SplashExpressAd ad) {
        notifyLoadSuccess(listener, ad);
    }

    @Override
    protected void onResultReady(@NonNull AggAdLoadStatus aggAdLoadStatus) {
        AggAdResult adResult = aggAdLoadStatus.getAdResult();
        if (null == adResult) {
            return;
        }
        SplashExpressAd splashExpressAd = adResult.getAdInfoResultAd(SplashExpressAd.class);
        if (listener != null) {
            // callback type 2 dispatches to the splash listener
            postToMainThread(new AdListenerCallbackTask(listener, splashExpressAd, 2));
        }
        onSingleAdResult(adResult, splashExpressAd);
    }
}
