/*
 * Landscape splash ad view that supplies its own layout resource to the base view and sizes the
 * base class's video player. setVideoPlayParam reads mBaseAd and mVideoView from the base class
 * and does nothing until an ad with a video is bound. Full-screen video takes the view's own size;
 * otherwise the ad video's width and height are used.
 */
package com.hihonor.adsdk.splash.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.common.log.AdLog;
import com.hihonor.adsdk.common.video.AdVideoSize;
import com.hihonor.adsdk.splash.R;

public class LandSpAdView extends BaseSplashAdView {
    private static final String TAG = "LandSpAdView";

    public LandSpAdView(Context context) {
        super(context);
    }

    public LandSpAdView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LandSpAdView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Get layout id
     *
     * @return layout id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.honor_ads_view_splash_ad_land;
    }

    /**
     * Set the size of the video view
     */
    @Override
    protected void setVideoPlayParam() {
        BaseAd baseAd = mBaseAd;
        if (baseAd == null) {
            AdLog.info(TAG, "setVideoPlayParam#mBaseAd is null");
            return;
        }

        Video video = baseAd.getVideo();
        if (video == null) {
            AdLog.info(TAG, "setVideoPlayParam#mVideo is null");
            return;
        }

        AdVideoSize size = new AdVideoSize(video.getVideoWidth(), video.getVideoHeight());
        // Before layout, getWidth and getHeight return 0, so a call at that point passes zero
        // sizes and a long edge of 0.
        int screenWidth = getWidth();
        int screenHeight = getHeight();
        AdVideoSize viewSize = size;
        if (isVideoFullScreen()) {
            viewSize = new AdVideoSize(screenWidth, screenHeight);
        }
        AdLog.info(TAG, "screenWidth: " + screenWidth + "screenHeight:" + screenHeight);
        // The longer side is passed whatever the orientation, e.g. 2340x1080 gives 2340; the
        // constant 1 is what separates this call from the 2 passed by VerticalSpAdView.
        int longEdge = Math.max(screenWidth, screenHeight);
        mVideoView.setVideoViewSize(viewSize, 1, longEdge);
    }
}
