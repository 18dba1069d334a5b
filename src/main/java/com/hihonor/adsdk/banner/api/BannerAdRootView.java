/*
 * Root layout for a banner ad that ties a BannerExpressAdImpl to the generic AdRootView. Both
 * constructors are there so it can be built in code or inflated from XML. setAd binds only the
 * concrete implementation type; any other BannerExpressAd, including null, is ignored.
 */
package com.hihonor.adsdk.banner.api;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.api.banner.BannerExpressAd;
import com.hihonor.adsdk.base.widget.base.AdRootView;

/**
 *
 * 横幅广告根布局
 *
 *  <pre>
 *     &lt;com.hihonor.adsdk.banner.api.BannerAdRootView
 *                      android:id="@+id/banner_ad_root_view"
 *                      android:layout_width="wrap_content"
 *                      android:layout_height="wrap_content"&gt;
 *     &lt;/com.hihonor.adsdk.banner.api.BannerAdRootView&gt;
 *</pre>
 */
@Keep
public final class BannerAdRootView extends AdRootView<BannerExpressAdImpl> {

    public BannerAdRootView(Context context) {
        super(context);
    }

    public BannerAdRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Empty on purpose, so this root adds no setup of its own.
     */
    @Override
    protected void initView() {

    }

    public void setAd(BannerExpressAd ad) {
        if (ad instanceof BannerExpressAdImpl) {
            bindAd((BannerExpressAdImpl) ad);
            // A new layout pass follows the bind so the view is measured again with the bound ad.
            requestLayout();
        }
    }

}
