package com.hihonor.adsdk.oversea.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.api.BaseExpressAdImpl;
import com.hihonor.adsdk.oversea.base.api.splash.OnFloatVideoDismissListener;
import com.hihonor.adsdk.oversea.base.api.splash.SplashExpressAd;
import com.hihonor.adsdk.oversea.base.api.splash.SplashRenderListener;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.video.OnVideoPlayListener;
import com.hihonor.adsdk.oversea.splash.floatvideo.ShowFloatViewResult;
import com.hihonor.adsdk.oversea.splash.view.BaseSplashAdView;

/**
 * An overseas splash ad of the SDK's own server. Its view is built by SplashViewFactory for the
 * ad's sub type when the media first asks for it (the render listener given then hears how the
 * picture loaded); the media's logo, name and copyright go onto that view, set before or after.
 * showAd puts the view into the media's container, else into the activity's content. The float
 * video (SplashFloatVideoDialog) is not in this build: no float view shows.
 */
public class SplashExpressAdImpl extends BaseExpressAdImpl implements SplashExpressAd {
    private static final String TAG = "SplashExpressAdImpl";

    /** The display time of a splash ad, in ms (the view counts the same). */
    private static final int IMP_DURATION = 5000;

    private Bitmap logoBitmap;

    private int logoResId;

    private String mediaNameString;

    private int mediaNameResId;

    private String mediaCopyrightString;

    private int mediaCopyrightResId;

    private long floatViewTimeout;

    public SplashExpressAdImpl(@NonNull BaseAdInfo adInfo) {
        super(null, adInfo);
    }

    @Override
    public View getExpressAdView() {
        return getExpressAdView(null);
    }

    @Override
    public View getExpressAdView(@Nullable SplashRenderListener splashRenderListener) {
        if (expressAdView == null && expressAdState == 0) {
            BaseSplashAdView view = SplashViewFactory.createSplashView(HnAds.get().getContext(), this, null,
                splashRenderListener);
            expressAdView = view;
            applyMedia();
        }
        return super.getExpressAdView();
    }

    /** The ad's info carries no skip or brand font size: 0, the view's own. */
    @Override
    public int getSkipFontSize() {
        return 0;
    }

    @Override
    public int getBrandFontSize() {
        return 0;
    }

    @Override
    public int getImpDuration() {
        return IMP_DURATION;
    }

    @Override
    public void setLogoView(Bitmap logoBitmap) {
        this.logoBitmap = logoBitmap;
        applyMedia();
    }

    @Override
    public void setLogoResId(int logoResId) {
        this.logoResId = logoResId;
        applyMedia();
    }

    @Override
    public void setMediaNameString(String mediaName) {
        this.mediaNameString = mediaName;
        applyMedia();
    }

    @Override
    public void setMediaNameResId(int mediaNameResId) {
        this.mediaNameResId = mediaNameResId;
        applyMedia();
    }

    @Override
    public void setMediaCopyrightString(String mediaCopyrightString) {
        this.mediaCopyrightString = mediaCopyrightString;
        applyMedia();
    }

    @Override
    public void setMediaCopyrightResId(int mediaCopyrightResId) {
        this.mediaCopyrightResId = mediaCopyrightResId;
        applyMedia();
    }

    /** The media's own logo area: its logo picture goes into the container's ImageView. */
    @Override
    public void setLogoArea(View container, int logoResId) {
        if (container instanceof ImageView && logoResId != 0) {
            ((ImageView) container).setImageResource(logoResId);
        }
        setLogoResId(logoResId);
    }

    @Override
    public void setLogoArea(View container) {
        setLogoArea(container, logoResId);
    }

    @Override
    public int showFloatView(@NonNull Activity activity, OnVideoPlayListener onVideoPlayListener,
        OnFloatVideoDismissListener onFloatVideoDismissListener) {
        if (getVideo() == null) {
            return ShowFloatViewResult.FAILED_FOR_FLOAT_LAYER_MATERIAL_NULL;
        }
        Logger2.warn(TAG, "showFloatView, no float video player in this build");
        return ShowFloatViewResult.FAILED_FOR_EXCEPTION;
    }

    @Override
    public void dismissFloatView(@NonNull Context context) {
    }

    @Override
    public void setFloatViewTimeout(long timeout) {
        this.floatViewTimeout = timeout;
    }

    /** Shows the ad's view in the container, else over the activity's content. */
    @Override
    public void showAd(ViewGroup adContainer, Activity activity) {
        View view = getExpressAdView();
        if (view == null) {
            Logger2.warn(TAG, "showAd, no view (released)");
            return;
        }
        ViewGroup parent = adContainer;
        if (parent == null && activity != null) {
            parent = activity.findViewById(android.R.id.content);
        }
        if (parent == null) {
            Logger2.warn(TAG, "showAd, no container");
            return;
        }
        ViewParent old = view.getParent();
        if (old instanceof ViewGroup) {
            ((ViewGroup) old).removeView(view);
        }
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void applyMedia() {
        if (!(expressAdView instanceof BaseSplashAdView)) {
            return;
        }
        BaseSplashAdView view = (BaseSplashAdView) expressAdView;
        if (logoBitmap != null) {
            view.setLogoView(logoBitmap);
        } else {
            view.setLogoResId(logoResId);
        }
        if (mediaNameString != null) {
            view.setMediaNameString(mediaNameString);
        } else {
            view.setMediaNameResId(mediaNameResId);
        }
        if (mediaCopyrightString != null) {
            view.setMediaCopyrightString(mediaCopyrightString);
        } else if (mediaCopyrightResId != 0) {
            view.setMediaCopyrightResId(mediaCopyrightResId);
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
