package com.hihonor.adsdk.oversea.base.api.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.api.BaseExpressAd;
import com.hihonor.adsdk.oversea.common.video.OnVideoPlayListener;

/**
 * Loaded splash ad handed to SplashAdLoadListener.onLoadSuccess: its view (or, for a full-screen
 * network ad, showAd), the media's logo, name and copyright shown on it, and its float video.
 */
@Keep
public interface SplashExpressAd extends BaseExpressAd {

    View getExpressAdView(@Nullable SplashRenderListener splashRenderListener);

    int getSkipFontSize();

    int getBrandFontSize();

    int getImpDuration();

    /**
     * Each media item has one setter taking the value and one taking a resource id, so the media
     * can pass either form.
     */
    void setLogoView(Bitmap logoBitmap);

    void setLogoResId(int logoResId);

    void setMediaNameString(String mediaName);

    void setMediaNameResId(int mediaNameResId);

    void setMediaCopyrightString(String mediaCopyrightString);

    void setMediaCopyrightResId(int mediaCopyrightResId);

    void setLogoArea(View container, int logoResId);

    void setLogoArea(View container);

    /**
     * Returns an int result instead of void, and takes the play and dismiss listeners at show time
     * rather than through setters.
     */
    int showFloatView(@NonNull Activity activity, OnVideoPlayListener onVideoPlayListener,
        OnFloatVideoDismissListener onFloatVideoDismissListener);

    void dismissFloatView(@NonNull Context context);

    void setFloatViewTimeout(long timeout);

    void showAd(ViewGroup adContainer, Activity activity);
}
