package com.hihonor.adsdk.base.api.splash;

import com.hihonor.adsdk.base.api.BaseExpressAd;

/**
 * A loaded splash ad: its view (getExpressAdView) and the media's logo, name and copyright shown
 * on it.
 */
public interface SplashExpressAd extends BaseExpressAd {

    void setLogoResId(int logoResId);

    void setMediaNameResId(int mediaNameResId);

    void setMediaCopyrightString(String mediaCopyrightString);
}
