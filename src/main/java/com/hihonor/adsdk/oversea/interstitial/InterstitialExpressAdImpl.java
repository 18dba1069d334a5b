/*
 * An express interstitial ad that is displayed by launching InterstitialActivity. show reads the
 * ad unit ID, which stays empty when there is no ad info. It sends a basic invoke event with type
 * "3" and stage "0", then gives this ad's listener to InterstitialActivity and starts it with this
 * ad. The listener is stored on the activity class through a static setter, and this happens
 * before the activity is started.
 */
package com.hihonor.adsdk.oversea.interstitial;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.api.BaseExpressAdImpl;
import com.hihonor.adsdk.oversea.base.api.interstitial.InterstitialExpressAd;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.invoke.BasicInvokeEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;
import com.hihonor.adsdk.oversea.base.widget.base.BaseAdView;

public class InterstitialExpressAdImpl extends BaseExpressAdImpl implements InterstitialExpressAd {
    public InterstitialExpressAdImpl(@Nullable BaseAdView baseAdView, @NonNull BaseAdInfo baseAdInfo) {
        super(baseAdView, baseAdInfo);
    }

    private void reportShowEvent(String adUnitId) {
        ReportEvent fromAdInfo = MainEventFactory.fromAdInfo(this.adInfo);
        // The event is built from this ad's info plus the given unit ID and sent through the
        // channel path.
        new BasicInvokeEvent(adUnitId, fromAdInfo)
            .addParam("type", "3")
            .addParam("stage", "0")
            .sendEventWithChannel();
    }

    @Override
    // com.hihonor.adsdk.oversea.base.api.interstitial.InterstitialExpressAd
    public void show(Activity activity) {
        String adUnitId = "";
        if (this.adInfo != null) {
            adUnitId = this.adInfo.getAdUnitId();
        }
        reportShowEvent(adUnitId);
        // The listener is handed over statically, not through the start call, so it has to be set
        // before start launches the activity.
        InterstitialActivity.setAdListener(getAdListener());
        InterstitialActivity.start(activity, this);
    }
}
