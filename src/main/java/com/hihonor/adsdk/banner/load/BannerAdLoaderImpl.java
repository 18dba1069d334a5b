package com.hihonor.adsdk.banner.load;

import com.hihonor.adsdk.banner.api.BannerExpressAdImpl;
import com.hihonor.adsdk.base.api.banner.BannerAdLoadListener;
import com.hihonor.adsdk.base.load.SingleAdLoaderImpl;

/**
 * Loads the banner ad of a slot (ad type 1); the first ad of the answer goes to the media, which
 * places it in its BannerAdRootView (setAd).
 */
public class BannerAdLoaderImpl extends SingleAdLoaderImpl<BannerAdLoadListener, BannerExpressAdImpl> {
    public BannerAdLoaderImpl() {
        super(1, info -> new BannerExpressAdImpl(null, info), BannerAdLoadListener::onLoadSuccess,
            BannerAdLoadListener::onFailed);
    }
}
