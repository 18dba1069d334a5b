/*
 * Callers bind an ad first, which creates a player keyed to this view and attaches that player's
 * view. After that, play, pause, resume, mute and sizing all go through the one playerAdapter, and
 * each does nothing while no player is bound. statusListener passes every player event on to the
 * page's listener. On the first start after each play() it also sends one VideoStartReport.
 * release() drops the player and the child views, so a new bindAd is needed before playing again.
 */
package com.hihonor.adsdk.oversea.base.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.bean.VideoReportBean;
import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.bean.Video;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.video.VideoStartReport;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.video.AdVideoSize;
import com.hihonor.adsdk.oversea.common.video.OnVideoPlayListener;
import com.hihonor.adsdk.oversea.common.video.OnVideoStatusChangeListener;
import com.hihonor.adsdk.oversea.common.video.PlayerAdapter;
import com.hihonor.adsdk.oversea.common.video.VideoPlayerManager;

/**
 * The reward page's video: plays the bound ad's video through the SDK's player (VideoPlayerManager's
 * adapter), hands its events to the page's OnVideoPlayListener, and takes the size the page fits
 * it to.
 */
public class HnRewardPlayerView extends FrameLayout {
    private static final String TAG = "HnRewardPlayerView";

    /** setVideoViewSize: fit to the given width. */
    private static final int FIT_WIDTH = 1;

    /** setVideoViewSize: fit to the given height. */
    private static final int FIT_HEIGHT = 2;

    private BaseAd baseAd;

    private Video video;

    private PlayerAdapter playerAdapter;

    private String playerKey;

    private OnVideoPlayListener videoListener;

    private VideoReportBean videoReportBean;

    /**
     * Stays 0x0 until setVideoViewSize succeeds. A rejected size leaves the previous value in
     * place.
     */
    private AdVideoSize finalPlayerSize = new AdVideoSize(0, 0);

    /**
     * play() resets this flag and reportStart sets it. So at most one start report goes out per
     * play() call, even if the player signals a start more than once.
     */
    private boolean startReported;

    /**
     * The listener reads videoListener when each event fires, so the page can set its listener
     * before or after bindAd.
     */
    private final OnVideoStatusChangeListener statusListener = new OnVideoStatusChangeListener() {
        @Override
        public void onProgressUpdate(long position, long bufferPosition, long duration) {
            if (videoListener != null) {
                videoListener.onProgressUpdate(position, bufferPosition, duration);
            }
        }

        @Override
        public void onVideoBuffering(boolean buffering) {
            if (videoListener != null) {
                videoListener.onVideoBuffering(buffering);
            }
        }

        @Override
        public void onVideoEnd() {
            if (videoListener != null) {
                videoListener.onVideoEnd();
            }
        }

        // The page's listener gets only the code and message; notStarted is dropped here.
        @Override
        public void onVideoError(int errorCode, String message, int notStarted) {
            if (videoListener != null) {
                videoListener.onVideoError(errorCode, message);
            }
        }

        @Override
        public void onVideoMute(boolean mute) {
            if (videoListener != null) {
                videoListener.onVideoMute(mute);
            }
        }

        @Override
        public void onVideoPause() {
            if (videoListener != null) {
                videoListener.onVideoPause();
            }
        }

        @Override
        public void onVideoPrepare() {
            if (videoListener != null) {
                videoListener.onVideoPrepare();
            }
        }

        // The start delay, total start time and buffered percentage are not passed on; the page
        // only learns that the video is prepared.
        @Override
        public void onVideoPrepared(long startDelay, long totalStartTime, int bufferedPercentage) {
            if (videoListener != null) {
                videoListener.onVideoPrepared();
            }
        }

        @Override
        public void onVideoResume() {
            if (videoListener != null) {
                videoListener.onVideoResume();
            }
        }

        @Override
        public void onVideoSizeChange(AdVideoSize adVideoSize) {
            if (videoListener != null) {
                videoListener.onVideoSizeChange(adVideoSize);
            }
        }

        @Override
        public void onVideoStart() {
            // The report is sent before the event is forwarded, and it is sent even when no page
            // listener is set.
            reportStart();
            if (videoListener != null) {
                videoListener.onVideoStart();
            }
        }
    };

    public HnRewardPlayerView(@NonNull Context context) {
        super(context);
    }

    public HnRewardPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HnRewardPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Binds the ad whose video is played and makes its player; a view already bound lets its
     * earlier player go.
     */
    public void bindAd(BaseAd ad) {
        // Bad input returns before release(), so a player that is already bound keeps playing.
        if (ad == null || ad.getVideo() == null) {
            Logger2.error(TAG, "bindAd, ad or its video is null");
            return;
        }
        release();
        baseAd = ad;
        video = ad.getVideo();
        // hashCode() is part of the key, so two views bound to the same ad use different keys.
        // release() removes the player under this same key.
        playerKey = TAG + ad.getRequestId() + ad.getAdId() + hashCode();
        playerAdapter = VideoPlayerManager.createPlayer(getContext(), playerKey);
        playerAdapter.addVideoListener(TAG, statusListener);
        View playerView = playerAdapter.getPlayerView();
        if (playerView != null) {
            // A View can have only one parent, so addView would throw IllegalStateException if the
            // player's view were still attached somewhere else.
            if (playerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) playerView.getParent()).removeView(playerView);
            }
            addView(playerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
    }

    public void setVideoReportBean(VideoReportBean videoReportBean) {
        this.videoReportBean = videoReportBean;
    }

    public void setVideoListener(OnVideoPlayListener listener) {
        this.videoListener = listener;
    }

    public void play() {
        // Calling play before bindAd, or after release, only logs an error.
        if (playerAdapter == null || video == null) {
            Logger2.error(TAG, "play, no ad bound");
            return;
        }
        // The flag is cleared before startUri so that this play's onVideoStart can report again.
        startReported = false;
        playerAdapter.startUri(video.getVideoUrl());
    }

    public void pause() {
        if (playerAdapter != null) {
            playerAdapter.pause();
        }
    }

    public void resume() {
        if (playerAdapter != null) {
            playerAdapter.resume();
        }
    }

    /**
     * Returns false when no player is bound.
     */
    public boolean isMuted() {
        return playerAdapter != null && playerAdapter.isMuted();
    }

    public void setMuted(boolean muted) {
        if (playerAdapter != null) {
            playerAdapter.setMuted(muted);
        }
    }

    /**
     * Fits the video of originSize to size: mode 1 to that width, mode 2 to that height, keeping
     * its aspect; the view takes the fitted size.
     */
    public void setVideoViewSize(AdVideoSize originSize, int mode, int size) {
        // Zero or negative dimensions are rejected here because they would cause a division by
        // zero below.
        if (originSize == null || originSize.getWidth() <= 0 || originSize.getHeight() <= 0 || size <= 0) {
            Logger2.error(TAG, "setVideoViewSize, bad size");
            return;
        }
        int width;
        int height;
        if (mode == FIT_HEIGHT) {
            height = size;
            // The long cast stops size × dimension from overflowing int. Integer division
            // truncates, so 1920x1080 fitted to height 600 gives width 1152000 / 1080 = 1066.
            width = (int) ((long) size * originSize.getWidth() / originSize.getHeight());
        } else {
            // Any mode other than 2 fits to the width. For example, 1920x1080 fitted to width 1080
            // gives height 1166400 / 1920 = 607.
            width = size;
            height = (int) ((long) size * originSize.getHeight() / originSize.getWidth());
        }
        // The size is stored before the player and layout updates, so getFinalPlayerSize reflects
        // it even when neither of those can be applied.
        finalPlayerSize = new AdVideoSize(width, height);
        if (playerAdapter != null) {
            playerAdapter.setVideoViewSize(originSize, width, height);
        }
        // Layout params are null until the view has been given them, for example by being added to
        // a parent. In that case only the player is resized.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
    }

    public AdVideoSize getFinalPlayerSize() {
        return finalPlayerSize;
    }

    /**
     * Lets the player go; the view plays again only after a new bindAd.
     */
    public void release() {
        if (playerAdapter != null) {
            playerAdapter.removeAllVideoListeners();
            playerAdapter.release();
            VideoPlayerManager.removePlayer(playerKey);
            playerAdapter = null;
        }
        // This removes the player's view along with any other child of this view.
        removeAllViews();
    }

    private void reportStart() {
        // If the ad or the report bean is missing, nothing is sent and the flag stays false, so a
        // later start can still report once the bean is set.
        if (startReported || baseAd == null || videoReportBean == null) {
            return;
        }
        startReported = true;
        new VideoStartReport(baseAd, videoReportBean, baseAd.getAdUnitId(), MainEventFactory.fromAd(baseAd)).report();
    }
}
