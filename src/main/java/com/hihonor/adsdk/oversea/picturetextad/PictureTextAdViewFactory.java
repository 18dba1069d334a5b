package com.hihonor.adsdk.oversea.picturetextad;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.api.BaseAd;

/**
 * Creates {@link PictureTextAdView} instances.
 */
public final class PictureTextAdViewFactory {
    private static String logTag = "PictureTextAdViewFactory";

    public static PictureTextAdView createAdView(Context context, @NonNull BaseAd ad) {
        PictureTextAdView pictureTextAdView = new PictureTextAdView(context);
        // -2 is WRAP_CONTENT, so the ad view sizes to its content in both directions until the
        // caller replaces the params.
        pictureTextAdView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        pictureTextAdView.setAd(ad);
        return pictureTextAdView;
    }
}
