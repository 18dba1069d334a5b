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
        // The ad view sizes to its content in both directions until the
        // caller replaces the params.
        pictureTextAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pictureTextAdView.setAd(ad);
        return pictureTextAdView;
    }
}
