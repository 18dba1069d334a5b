// Stand-in for the ads SDK's loaded splash ad (com.hihonor.adsdk.base.api.splash.SplashExpressAd):
// its view and the media's logo, name and copyright shown on it.
package com.hihonor.adsdk.base.api.splash;

import com.hihonor.adsdk.base.api.BaseExpressAd;

public interface SplashExpressAd extends BaseExpressAd {

    void setLogoResId(int logoResId);

    void setMediaNameResId(int mediaNameResId);

    void setMediaCopyrightString(String mediaCopyrightString);
}
