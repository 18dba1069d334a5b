package com.hihonor.adsdk.banner.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.api.BaseExpressAdImpl;
import com.hihonor.adsdk.base.api.banner.BannerExpressAd;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.widget.base.BaseAdView;

/**
 * A loaded banner ad: its info and the view it is shown in (a BannerAdRootView binds it).
 */
public class BannerExpressAdImpl extends BaseExpressAdImpl implements BannerExpressAd {
    public BannerExpressAdImpl(@Nullable BaseAdView baseAdView, @NonNull BaseAdInfo adInfo) {
        super(baseAdView, adInfo);
    }
}
