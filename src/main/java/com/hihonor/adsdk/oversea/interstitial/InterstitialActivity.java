/*
 * A caller stores the listener with setAdListener and the ad with start, which launches the page.
 * onCreate moves both into instance fields and clears the static ones, so each launch uses up what
 * was pending, and a second start before onCreate replaces the pending ad. The page is a black
 * frame holding an InterstitialAdView with the ad's picture, plus a × label in the top end corner.
 * Every way out (the × label or the back key) only finishes the activity, and onDestroy reports
 * the close, once.
 */
package com.hihonor.adsdk.oversea.interstitial;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.callback.AdListener;
import com.hihonor.adsdk.oversea.common.log.Logger2;

import java.util.List;

/**
 * Shows one interstitial ad full screen: its image (or video cover) inside an InterstitialAdView,
 * which turns a click into the ad's action, and a close button. The ad and the listener are handed
 * over through static fields by InterstitialExpressAdImpl.show before start; the media's listener
 * hears the impression when the page shows and the close when it goes.
 */
public class InterstitialActivity extends Activity {
    private static final String TAG = "InterstitialActivity";

    /**
     * These hold a value only between the calls made before launch and onCreate, which clears both
     * so a later launch does not pick them up again.
     */
    private static AdListener sAdListener;
    private static BaseAd sPendingAd;

    private BaseAd mAd;
    private AdListener mAdListener;
    /**
     * Set once the close has been reported, so onAdClosed fires at most once for this instance.
     */
    private boolean mClosed;

    public static void setAdListener(AdListener adListener) {
        sAdListener = adListener;
    }

    public static void start(Activity activity, BaseAd ad) {
        // Nothing is launched, and the pending fields keep whatever they held before.
        if (activity == null || ad == null) {
            Logger2.warn(TAG, "start, activity or ad is null");
            return;
        }
        sPendingAd = ad;
        activity.startActivity(new Intent(activity, InterstitialActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAd = sPendingAd;
        mAdListener = sAdListener;
        sPendingAd = null;
        sAdListener = null;
        // With no pending ad, for instance on a second onCreate after the statics were cleared,
        // the page finishes with no view and no impression. onDestroy then reports no close,
        // because mAd is null.
        if (mAd == null) {
            Logger2.warn(TAG, "onCreate, no ad to show");
            finish();
            return;
        }
        setContentView(createContentView());
        // The impression is reported as soon as the content view is set, still inside onCreate.
        if (mAdListener != null) {
            mAdListener.onAdImpression();
        }
    }

    private View createContentView() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        InterstitialAdView adView = new InterstitialAdView(this);
        adView.setAd(mAd);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // This is null when the ad has neither images nor a video. Glide is then skipped and the
        // ImageView stays empty, but the ad view under it still takes clicks.
        String imageUrl = firstImage(mAd);
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).load(imageUrl).into(imageView);
        }
        adView.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        adView.setOnClickListener(v -> adView.handleClickWithType(0));
        root.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));

        TextView closeView = new TextView(this);
        closeView.setText("\u00D7");
        closeView.setTextColor(Color.WHITE);
        closeView.setTextSize(24);
        closeView.setPadding(24, 24, 24, 24);
        closeView.setOnClickListener(v -> close());
        root.addView(closeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return root;
    }

    /**
     * The ad's first image, else its video cover.
     */
    private static String firstImage(BaseAd ad) {
        List<String> images = ad.getImages();
        if (images != null && !images.isEmpty()) {
            return images.get(0);
        }
        return ad.getVideo() != null ? ad.getVideo().getCoverUrl() : null;
    }

    /**
     * This only finishes the activity. The close callback comes from onDestroy, so the × label,
     * the back key and any other finish are reported the same way.
     */
    private void close() {
        finish();
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!mClosed && mAd != null) {
            mClosed = true;
            if (mAdListener != null) {
                mAdListener.onAdClosed();
            }
        }
    }
}
