package com.hihonor.adsdk.base.api;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;

import com.hihonor.adsdk.common.video.AdVideoSize;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;

/**
 * Video of a loaded ad: what it carries (cover, size, length), its player views, playback controls
 * and play listener, and the hook for media that play it with their own player.
 */
@Keep
public interface AdVideo {

    int getAutoPlay();

    String getCoverUrl();

    CustomVideo getCustomVideo();

    int getPlayerState();

    long getVideoDuration();

    int getVideoHeight();

    int getVideoWidth();

    boolean hasVideo();

    boolean isMediaUseCustomVideo();

    boolean isMuted();

    View getVideoView(AdVideoSize mediaVideoSize);

    View getPureVideoView(AdVideoSize mediaVideoSize);

    View getVideoView();

    View getPureVideoView();

    void start();

    void start(boolean clickable);

    void pause();

    void resume();

    void replay();

    void stop();

    void releasePlayer();

    void setMuted(boolean mute);

    void setVideoCoverScaleType(ImageView.ScaleType scaleType);

    void setVideoListener(OnVideoPlayListener videoPlayListener);
}
