package com.hihonor.adsdk.base.api;

import android.view.View;

/**
 * An ad that renders itself: the view the media places, and its release when the media is done
 * with it.
 */
public interface BaseExpressAd extends BaseAd {

    View getExpressAdView();

    void release();
}
