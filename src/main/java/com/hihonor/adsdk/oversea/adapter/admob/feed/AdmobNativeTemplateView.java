package com.hihonor.adsdk.oversea.adapter.admob.feed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.hihonor.adsdk.oversea.common.log.Logger2;

/**
 * Built-in view that shows an AdMob native ad (twin of YandexNativeTemplateView), made by
 * getExpressAdView when mRenderType is 0: icon, headline, body, media and call to action inside
 * the ad's NativeAdView, which registers them.
 */
public class AdmobNativeTemplateView extends FrameLayout {
    private static final String TAG = "AdmobNativeTemplateView";

    private final NativeAdView nativeAdView;
    private final ImageView iconView;
    private final TextView headlineView;
    private final TextView bodyView;
    private final MediaView mediaView;
    private final Button callToActionView;
    private NativeAd nativeAd;

    public AdmobNativeTemplateView(@NonNull Context context) {
        super(context);
        nativeAdView = new NativeAdView(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        iconView = new ImageView(context);
        headlineView = new TextView(context);
        bodyView = new TextView(context);
        mediaView = new MediaView(context);
        callToActionView = new Button(context);
        content.addView(iconView);
        content.addView(headlineView);
        content.addView(bodyView);
        content.addView(mediaView);
        content.addView(callToActionView);
        nativeAdView.addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(nativeAdView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        nativeAdView.setIconView(iconView);
        nativeAdView.setHeadlineView(headlineView);
        nativeAdView.setBodyView(bodyView);
        nativeAdView.setMediaView(mediaView);
        nativeAdView.setCallToActionView(callToActionView);
    }

    /**
     * Fills the views from the ad and registers it with its NativeAdView; a null ad changes nothing.
     */
    public void setNativeAd(NativeAd ad) {
        if (ad == null) {
            Logger2.warn(TAG, "setNativeAd nativeAd is null.");
            return;
        }
        nativeAd = ad;
        headlineView.setText(ad.getHeadline());
        bodyView.setText(ad.getBody());
        callToActionView.setText(ad.getCallToAction());
        Drawable icon = ad.getIcon() == null ? null : ad.getIcon().getDrawable();
        iconView.setImageDrawable(icon);
        iconView.setVisibility(icon == null ? GONE : VISIBLE);
        nativeAdView.setNativeAd(ad);
    }

    /**
     * Drops the ad and its registration; the view itself stays until its owner removes it.
     */
    public void destroyNativeAd() {
        if (nativeAd != null) {
            nativeAdView.destroy();
            nativeAd = null;
        }
    }

    public NativeAdView getNativeAdView() {
        return nativeAdView;
    }
}
