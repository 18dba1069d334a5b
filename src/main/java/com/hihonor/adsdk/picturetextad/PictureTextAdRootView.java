package com.hihonor.adsdk.picturetextad;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.widget.base.AdRootView;

/**
 * The root view a media puts its own views of a picture-text ad in.
 */
@Keep
public final class PictureTextAdRootView extends AdRootView<PictureTextExpressAd> {
    public PictureTextAdRootView(Context context) {
        super(context);
    }

    public PictureTextAdRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds the ad (a null ad is ignored) and lays the view out again.
     */
    public void setAd(PictureTextExpressAd ad) {
        if (ad != null) {
            bindAd(ad);
            requestLayout();
        }
    }
}
