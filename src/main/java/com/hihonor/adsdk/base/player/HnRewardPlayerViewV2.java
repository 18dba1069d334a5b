/*
 * Reward video view that changes how the texture view is set up when PlayerVersion.isEnabled() is
 * true and mTextureView exists. In that case it sizes the view once from the width and height of
 * mVideo, using adaptSizeBaseMode and baseSize, and does not call the parent addTextureView. The
 * no-argument start plays mVideoUrl only if an adapter is present.
 */
package com.hihonor.adsdk.base.player;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.video.AdVideoSize;
import com.hihonor.adsdk.common.video.config.PlayerVersion;

/**
 * 激励视频播放器
 *
 */
public class HnRewardPlayerViewV2 extends HnRewardPlayerView {
    public HnRewardPlayerViewV2(@NonNull Context context) {
        super(context);
    }

    public HnRewardPlayerViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HnRewardPlayerViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void addTextureView() {
        // A non-null calSize means sizing already happened, so the method returns without
        // resizing. If mVideo is null, the view is left unsized and the parent is not called.
        if (mTextureView != null && PlayerVersion.isEnabled()) {
            if (calSize != null) {
                return;
            }
            AdVideoSize videoSize;
            Video video = mVideo;
            if (video != null) {
                videoSize = new AdVideoSize(video.getVideoWidth(), mVideo.getVideoHeight());
                setVideoViewSize(videoSize, adaptSizeBaseMode, baseSize);
            }
        } else {
            super.addTextureView();
        }
    }

    @Override
    public void start() {
        AdLogger.debug(getLogTag(), "play");
        // With no adapter this start does nothing and reports nothing. Otherwise it calls the
        // two-argument start with mVideoUrl and true.
        if (!hasAdapter()) {
            return;
        }
        start(mVideoUrl, true);
    }
}
