/*
 * Declares an interstitial ad type, built on the shared express-ad interface, that is shown over a
 * caller's activity.
 */
package com.hihonor.adsdk.oversea.base.api.interstitial;

import android.app.Activity;

import androidx.annotation.Keep;

import com.hihonor.adsdk.oversea.base.api.BaseExpressAd;

@Keep
public interface InterstitialExpressAd extends BaseExpressAd {

    /**
     * Show InterstitialExpressAd
     *
     * @param activity target activity
     */
    void show(Activity activity);
}
