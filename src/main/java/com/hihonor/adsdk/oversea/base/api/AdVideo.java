/*
 * Declares the controls the SDK offers for an ad's video and has no behaviour of its own. The
 * androidx @Keep annotation keeps the interface and its method names through code shrinking, so
 * callers outside the SDK can bind to them.
 */
package com.hihonor.adsdk.oversea.base.api;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;

import com.hihonor.adsdk.oversea.common.video.AdVideoSize;
import com.hihonor.adsdk.oversea.common.video.OnVideoPlayListener;

/**
 * Video of a loaded ad: its player views, playback controls and play listener.
 */
@Keep
public interface AdVideo {

    int getAutoPlay();

    void start();

    void start(boolean flag);

    boolean isMuted();

    int getPlayerState();

    View getVideoView(AdVideoSize reserved);

    View getPureVideoView(AdVideoSize reserved);

    View getPureVideoView();

    View getVideoView();

    void resume();

    void replay();

    void pause();

    void releasePlayer();

    void setVideoCoverScaleType(ImageView.ScaleType type);

    void setMuted(boolean isMuted);

    void setVideoListener(OnVideoPlayListener listener);
}
