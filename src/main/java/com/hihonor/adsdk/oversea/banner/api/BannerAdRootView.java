package com.hihonor.adsdk.oversea.banner.api;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Keep;

import com.hihonor.adsdk.oversea.base.api.banner.BannerExpressAd;
import com.hihonor.adsdk.oversea.base.widget.base.AdRootView;

/**
 * BannerAdRootView used to display Banner Ad
 *
 * @see AdRootView
 */
@Keep
public final class BannerAdRootView extends AdRootView<BannerExpressAdImpl> {

    /**
     * Creates the view from code only; layout attributes are not applied.
     */
    public BannerAdRootView(Context context) {
        super(context);
    }

    public BannerAdRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {

    }

    /**
     * Binds the banner ad to this view; other ad types are ignored.
     *
     * @param bannerExpressAd banner ad data
     */
    public void setAd(BannerExpressAd bannerExpressAd) {
        // Any other BannerExpressAd implementation is ignored silently, and no layout pass is
        // requested.
        if (bannerExpressAd instanceof BannerExpressAdImpl) {
            BannerExpressAdImpl ad = (BannerExpressAdImpl) bannerExpressAd;
            bindAd(ad);
            // Re-measures after binding so the new ad content gets laid out.
            requestLayout();
        }
    }
}
