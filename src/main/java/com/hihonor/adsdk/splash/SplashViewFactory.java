/*
 * Builds the splash ad view for an ad. The view class is picked from the ad's sub type, or, for a
 * sub type without its own case, from its orientation and whether it has a playable video. The
 * chosen view then gets the render, video and action listeners and the ad itself before it is
 * returned, so callers receive a view already wired to the ad.
 */
package com.hihonor.adsdk.splash;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.splash.SplashRenderListener;
import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.base.widget.action.ActionTriggerListener;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;
import com.hihonor.adsdk.splash.view.BaseSplashAdView;
import com.hihonor.adsdk.splash.view.FoldImageView;
import com.hihonor.adsdk.splash.view.FoldVideoView;
import com.hihonor.adsdk.splash.view.HorizontalVideoView;
import com.hihonor.adsdk.splash.view.VerticalImageView;
import com.hihonor.adsdk.splash.view.VerticalVideoView;

/**
 * 开屏广告视图工厂
 */

public class SplashViewFactory {
    public static final int VERTICAL_ORIENTATION = 0;

    public SplashViewFactory() {
    }

    /**
     * Never returns null, because every switch branch and the fallback build a view. For example,
     * sub type 38 gives a vertical image view, while sub type 40 has no case and goes to the
     * orientation check.
     */
    @NonNull
    public static BaseSplashAdView createSplashView(Context context, @NonNull BaseAd baseAd, ActionTriggerListener actionEventListener, SplashRenderListener splashRenderListener, OnVideoPlayListener onVideoPlayListener) {
        BaseSplashAdView baseSplashAdView;
        int subType = baseAd.getSubType();
        AdLogger.hnadsc("SplashViewFactory", "createSplashView subType:" + subType + " orientation:" + baseAd.getOrientation() + " creativeTemplateId:" + baseAd.getCreativeTemplateId());
        switch (subType) {
            case 9:
            case 38:
                baseSplashAdView = new VerticalImageView(context);
                break;
            case 11:
                baseSplashAdView = new HorizontalVideoView(context);
                break;
            case 12:
            case 39:
                baseSplashAdView = new VerticalVideoView(context);
                break;
            case 34:
                baseSplashAdView = new FoldImageView(context);
                break;
            case 35:
                baseSplashAdView = new FoldVideoView(context);
                break;
            default:
                // unknown sub type: choose the view by orientation and video presence
                baseSplashAdView = createOrientedView(context, baseAd);
        }
        baseSplashAdView.setSplashRenderListener(splashRenderListener);
        baseSplashAdView.setOnVideoPlayListener(onVideoPlayListener);
        baseSplashAdView.setBaseAd(baseAd);
        baseSplashAdView.setActionEventListener(actionEventListener);
        return baseSplashAdView;
    }

    @NonNull
    private static BaseSplashAdView createOrientedView(Context context, @NonNull BaseAd baseAd) {
        boolean hasVideo = hasVideo(baseAd);
        // Orientation 0, the same value as VERTICAL_ORIENTATION, selects vertical views; any other
        // value selects horizontal ones.
        if (baseAd.getOrientation() == 0) {
            return hasVideo ? new VerticalVideoView(context) : new VerticalImageView(context);
        } else {
            // Without a video, a horizontal video view is still used, but as an anonymous subclass
            // whose isImageMode returns true.
            return hasVideo ? new HorizontalVideoView(context) : new HorizontalVideoView(context) {
                @Override
                protected boolean isImageMode() {
                    return true;
                }
            };
        }
    }

    /**
     * True only when the ad has a video whose URL is neither null nor empty, so a video object
     * with an empty URL counts as no video.
     */
    private static boolean hasVideo(@NonNull BaseAd baseAd) {
        Video video = baseAd.getVideo();
        return video != null && !TextUtils.isEmpty(video.getVideoUrl());
    }
}
