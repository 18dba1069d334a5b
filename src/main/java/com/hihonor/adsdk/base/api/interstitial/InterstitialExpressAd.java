package com.hihonor.adsdk.base.api.interstitial;

import android.app.Activity;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;

/**
 * InterstitialExpressAd is the instance object for interstitial ads.
 *
 */
@Keep
public interface InterstitialExpressAd extends BaseExpressAd {

    /**
     * Displays interstitial ads.
     *
     * @param activity Activity Object of the current context.
     */
    void show(Activity activity);

    /**
     * Sets the listener for ad video playback.
     *
     * @param listener For details, see the class declaration in {@link OnVideoPlayListener}.
     */
    void setVideoListener(OnVideoPlayListener listener);
}
