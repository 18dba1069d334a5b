package com.hihonor.adsdk.oversea.picturetextad;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Keep;

import com.hihonor.adsdk.oversea.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.oversea.base.widget.base.AdRootView;

/**
 * The type Feed Ad root view use to operate a picture text ad
 */
@Keep
public final class PictureTextAdRootView extends AdRootView<PictureTextExpressAdImpl> {
    public PictureTextAdRootView(Context context) {
        super(context);
    }

    public PictureTextAdRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets ad.
     */
    public void setAd(PictureTextExpressAd ad) {
        // Ads that are not PictureTextExpressAdImpl, including null, are ignored silently; unlike
        // the action view, no sensor handling is started here.
        if (ad instanceof PictureTextExpressAdImpl) {
            bindAd((PictureTextExpressAdImpl) ad);

            // Layout again with the bound ad
            requestLayout();
        }
    }
}
