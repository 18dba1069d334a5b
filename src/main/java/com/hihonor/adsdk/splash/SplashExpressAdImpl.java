package com.hihonor.adsdk.splash;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.BaseExpressAdImpl;
import com.hihonor.adsdk.base.api.splash.SplashExpressAd;
import com.hihonor.adsdk.base.api.splash.SplashRenderListener;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.splash.view.BaseSplashAdView;

/**
 * A loaded splash ad: its view is built by SplashViewFactory for the ad's sub type when the media
 * first asks for it; the media's logo, name and copyright go onto that view (set before or after).
 */
public class SplashExpressAdImpl extends BaseExpressAdImpl implements SplashExpressAd {
    private static final String TAG = "SplashExpressAdImpl";

    private int logoResId;

    private int mediaNameResId;

    private String mediaCopyrightString;

    public SplashExpressAdImpl(@NonNull BaseAdInfo adInfo) {
        super(null, adInfo);
    }

    @Override
    public View getExpressAdView() {
        // Later calls, or any state other than 0, return whatever the base class holds without
        // building a view.
        if (expressAdView == null && expressAdState == 0) {
            BaseSplashAdView view = SplashViewFactory.createSplashView(HnAds.get().getContext(), this, null,
                new SplashRenderListener() {
                    @Override
                    public void onRenderFail(int rendFormat) {
                        AdLogger.warn(TAG, "render failed: " + rendFormat);
                    }

                    @Override
                    public void onRenderSuccess(int rendFormat) {
                        // A render failure is only logged, while a success is reported through the
                        // base class.
                        reportRenderSuccess();
                    }
                }, null);
            expressAdView = view;
            applyMedia(view);
        }
        return super.getExpressAdView();
    }

    @Override
    public void setLogoResId(int logoResId) {
        this.logoResId = logoResId;
        // Before the view exists this call does nothing; the stored value is applied when the view
        // is created.
        applyMedia(expressAdView);
    }

    @Override
    public void setMediaNameResId(int mediaNameResId) {
        this.mediaNameResId = mediaNameResId;
        applyMedia(expressAdView);
    }

    @Override
    public void setMediaCopyrightString(String mediaCopyrightString) {
        this.mediaCopyrightString = mediaCopyrightString;
        applyMedia(expressAdView);
    }

    private void applyMedia(View view) {
        if (!(view instanceof BaseSplashAdView)) {
            return;
        }
        BaseSplashAdView splashView = (BaseSplashAdView) view;
        splashView.setLogoResId(logoResId);
        splashView.setMediaNameResId(mediaNameResId);
        if (mediaCopyrightString != null) {
            splashView.setMediaCopyrightString(mediaCopyrightString);
        }
    }

    @Override
    public void release() {
        if (expressAdView instanceof BaseSplashAdView) {
            ((BaseSplashAdView) expressAdView).release();
        }
        super.release();
    }
}
