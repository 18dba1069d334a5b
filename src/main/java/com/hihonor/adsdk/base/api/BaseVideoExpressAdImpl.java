/*
 * Wraps an ad's video data so that media can either embed the SDK's player view or play the video
 * themselves through a CustomVideo callback. The constructor builds a VideoReportBean and
 * PlayerReporter only when the ad carries a video, and the custom callback reports through that
 * pair. The player view is created lazily by getVideoView or getPureVideoView and is reused until
 * it is released. The playback and control methods forward to the view and do nothing before it
 * exists, so a view must be obtained before start, pause or the setters take effect.
 */
package com.hihonor.adsdk.base.api;

import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.base.bean.VideoReportBean;
import com.hihonor.adsdk.base.player.HnBasePlayerView;
import com.hihonor.adsdk.base.player.PlayerReporter;
import com.hihonor.adsdk.base.player.PlayerViewFactory;
import com.hihonor.adsdk.base.widget.base.BaseAdView;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.video.AdVideoSize;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;

public class BaseVideoExpressAdImpl extends BaseExpressAdImpl implements BaseVideoExpressAd, AdVideo {

    private static final String TAG_LOG = "BaseVideoExpressAdImpl";

    /**
     * Null until obtainPlayerView creates it, which is why every control method checks it first.
     */
    private HnBasePlayerView mAdPlayerView;
    /**
     * Set only in the constructor when the ad has a video; otherwise both this and the reporter
     * stay null and every CustomVideo report call does nothing.
     */
    private VideoReportBean mVideoReportBean;
    private PlayerReporter mPlayerReport;

    /**
     * Turned on by the first getCustomVideo call and never turned back off.
     */
    private boolean isMediaUseCustomVideo = false;

    /**
     * Captured when the object is built, after the super constructor runs, refreshed when the
     * custom video URL is requested, and passed with every start report. The reported start is
     * therefore measured from the latest URL request, or from construction if none was made.
     * elapsedRealtime is monotonic, so wall-clock changes do not skew it.
     */
    private long callStartUriTs = SystemClock.elapsedRealtime();

    /**
     * A single instance is handed to media that drive playback themselves. Each report method tags
     * the reporter with event type 1 before delegating to it.
     */
    private final CustomVideo mCustomVideo = new CustomVideo() {
        @Override
        public String getVideoUrl() {
            callStartUriTs = SystemClock.elapsedRealtime();
            Video video = getVideo();
            if (video == null) {
                // Returns an empty string, not null, when the ad has no video, although the start
                // timestamp has already been refreshed.
                return "";
            }
            return video.getVideoUrl();
        }

        @Override
        public void reportVideoCoverLoadFail(int errorCode, String errorMsg) {
            if (mPlayerReport != null) {
                mPlayerReport.setEventType(1);
                mPlayerReport.reportCoverLoadFail(errorCode, errorMsg);
            }
        }

        @Override
        public void reportVideoCoverReady() {
            if (mPlayerReport != null) {
                mPlayerReport.setEventType(1);
                mPlayerReport.reportCoverReady();
            }
        }

        @Override
        public void reportVideoEnd() {
            if (mPlayerReport != null) {
                mPlayerReport.setEventType(1);
                mPlayerReport.reportEnd();
            }
        }

        @Override
        public void reportVideoError(int errorCode, String errorMsg) {
            if (mPlayerReport != null) {
                mPlayerReport.setEventType(1);
                mPlayerReport.reportError(errorCode, errorMsg, 0);
            }
        }

        @Override
        public void reportVideoPause() {
            if (mPlayerReport != null) {
                mPlayerReport.setEventType(1);
                mPlayerReport.reportPause();
            }
        }

        @Override
        public void reportVideoPrepared(long prepareTime) {
            if (mPlayerReport != null) {
                mPlayerReport.setEventType(1);
                // The prepare time is written to the bean bound to the reporter before
                // reportPrepared is sent; a missing bean skips only the write, not the report.
                if (mVideoReportBean != null) {
                    mVideoReportBean.setPrepareTime(prepareTime);
                }
                mPlayerReport.reportPrepared();
            }
        }

        @Override
        public void reportVideoResume() {
            if (mPlayerReport != null) {
                mPlayerReport.setEventType(1);
                mPlayerReport.reportResume();
            }
        }

        @Override
        public void reportVideoStart() {
            if (mPlayerReport != null) {
                mPlayerReport.setEventType(1);
                mPlayerReport.reportStart(callStartUriTs);
            }
        }

        @Override
        public void reportVideoTriggerStart() {
            if (mPlayerReport != null) {
                mPlayerReport.setEventType(1);
                mPlayerReport.reportTriggerStart();
            }
        }

        @Override
        public void setVideoBufferTimes(int bufferTimes) {
            // Only updates the bound bean; no report is sent from here.
            if (mVideoReportBean != null) {
                mVideoReportBean.setBufferTimes(bufferTimes);
            }
        }
    };

    @Override
    @Nullable
    public View getPureVideoView() {
        return getPureVideoView(null);
    }

    @Override
    @Nullable
    public View getVideoView() {
        return getVideoView(null);
    }

    /**
     * Uses an empty URL when there is no video and passes playback type 1; if no view has been
     * obtained yet, the call is ignored.
     */
    @Override
    public void start(boolean clickable) {
        String videoUrl = "";
        Video video = getVideo();
        if (video != null) {
            videoUrl = video.getVideoUrl();
        }
        if (mAdPlayerView != null) {
            mAdPlayerView.start(videoUrl, clickable, 1);
        }
    }

    /**
     * Returns null when the ad was built with a BaseAdView or has no video. It creates a new
     * player when none exists or the old one was released; otherwise it reuses the view and only
     * applies the new size, so the video type of a reused view does not change. For example,
     * getVideoView followed by getPureVideoView returns the same view, which was created with type
     * 0.
     */
    private View obtainPlayerView(AdVideoSize mediaVideoSize, int videoType) {
        if (mBaseAdView != null || !hasVideo()) {
            return null;
        }
        if (mAdPlayerView == null || mAdPlayerView.isReleased()) {
            mAdPlayerView = PlayerViewFactory.create(HnAds.get().getContext(),
                this, mediaVideoSize, videoType);
        } else {
            applyVideoSize(mediaVideoSize);
        }
        return mAdPlayerView;
    }

    @Override
    @Nullable
    public View getPureVideoView(@Nullable AdVideoSize mediaVideoSize) {
        return obtainPlayerView(mediaVideoSize, 1);
    }

    @Override
    @Nullable
    public View getVideoView(@Nullable AdVideoSize mediaVideoSize) {
        return obtainPlayerView(mediaVideoSize, 0);
    }

    @Override
    public void start() {
        start(false);
    }

    private void applyVideoSize(@Nullable AdVideoSize mediaVideoSize) {
        // A null media size or a missing video leaves a reused view at its previous size.
        if (mediaVideoSize == null) {
            AdLogger.debug(TAG_LOG, "#setVideoSize#mediaVideoSize is null.");
            return;
        }
        Video video = getVideo();
        if (video == null) {
            AdLogger.debug(TAG_LOG, "#setVideoSize#video is null.");
            return;
        }
        AdVideoSize videoSize = new AdVideoSize(video.getVideoWidth(), video.getVideoHeight());
        // landscape videos follow the media width, portrait videos the media height
        if (video.getVideoWidth() >= video.getVideoHeight()) {
            // Example: a 1920x1080 video in a media size 720 wide takes mode 1 with 720. A square
            // video also counts as landscape because the test is >=.
            mAdPlayerView.setVideoViewSize(videoSize, 1, mediaVideoSize.getWidth());
        } else {
            mAdPlayerView.setVideoViewSize(videoSize, 2, mediaVideoSize.getHeight());
        }
    }

    /**
     * The bean and reporter are built only if getVideo returns non-null at construction. The bean
     * records auto-play and mute as strings, with scene fixed to 1 and video type to 0, before it
     * is bound to the reporter.
     */
    public BaseVideoExpressAdImpl(@Nullable BaseAdView baseAdView, @NonNull BaseAdInfo baseAdInfo) {
        super(baseAdView, baseAdInfo);
        Video video = getVideo();
        if (video != null) {
            mVideoReportBean = new VideoReportBean();
            mVideoReportBean.setAuStart(String.valueOf(video.getAutoPlay()));
            mVideoReportBean.setHasVoice(String.valueOf(video.getMute()));
            mVideoReportBean.setScene(String.valueOf(1));
            mVideoReportBean.setVideoType(String.valueOf(0));
            mPlayerReport = new PlayerReporter();
            mPlayerReport.bind(mVideoReportBean, this);
        }
    }

    @Override
    public AdVideo getAdVideo() {
        return this;
    }

    /**
     * Falls back to 3 when the ad has no video.
     */
    @Override
    public int getAutoPlay() {
        Video video = getVideo();
        if (video != null) {
            return video.getAutoPlay();
        }
        return 3;
    }

    @Override
    public String getCoverUrl() {
        Video video = getVideo();
        if (video != null) {
            return video.getCoverUrl();
        }
        return "";
    }

    /**
     * Sets the flag on every call and always returns the same callback instance, so reports from
     * any holder share one reporter.
     */
    @Override
    public CustomVideo getCustomVideo() {
        isMediaUseCustomVideo = true;
        return mCustomVideo;
    }

    /**
     * Returns 0 until a player view has been obtained.
     */
    @Override
    public int getPlayerState() {
        if (mAdPlayerView != null) {
            return mAdPlayerView.getPlayState();
        }
        return 0;
    }

    @Override
    public long getVideoDuration() {
        Video video = getVideo();
        if (video != null) {
            return video.getVideoDuration();
        }
        return 0L;
    }

    @Override
    public int getVideoHeight() {
        Video video = getVideo();
        if (video != null) {
            return video.getVideoHeight();
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        Video video = getVideo();
        if (video != null) {
            return video.getVideoWidth();
        }
        return 0;
    }

    @Override
    public boolean hasVideo() {
        return getVideo() != null;
    }

    @Override
    public boolean isMediaUseCustomVideo() {
        return isMediaUseCustomVideo;
    }

    @Override
    public boolean isMuted() {
        if (mAdPlayerView != null) {
            return mAdPlayerView.isMuted();
        }
        return false;
    }

    @Override
    public void pause() {
        if (mAdPlayerView != null) {
            mAdPlayerView.pause();
        }
    }

    /**
     * Releases the base ad first and then the player. The field keeps the released view, so the
     * next view request sees isReleased and builds a fresh one.
     */
    @Override
    public void release() {
        super.release();
        if (mAdPlayerView != null) {
            AdLogger.debug(TAG_LOG, "playerView#release");
            mAdPlayerView.release();
        }
    }

    /**
     * Same player release as release, but without releasing the base ad.
     */
    @Override
    public void releasePlayer() {
        if (mAdPlayerView != null) {
            mAdPlayerView.release();
        }
    }

    @Override
    public void replay() {
        if (mAdPlayerView != null) {
            mAdPlayerView.replay();
        }
    }

    @Override
    public void resume() {
        if (mAdPlayerView != null) {
            mAdPlayerView.resume();
        }
    }

    @Override
    public void setMuted(boolean mute) {
        if (mAdPlayerView != null) {
            mAdPlayerView.setMuted(mute);
        }
    }

    @Override
    public void setVideoCoverScaleType(ImageView.ScaleType scaleType) {
        if (mAdPlayerView != null) {
            mAdPlayerView.setVideoCoverScaleType(scaleType);
        }
    }

    @Override
    public void setVideoListener(@Nullable OnVideoPlayListener videoPlayListener) {
        // A listener passed before any view exists is dropped, not stored for a later view.
        AdLogger.debug(TAG_LOG, "#setVideoListener#mAdPlayerView --------- " + mAdPlayerView);
        if (mAdPlayerView != null) {
            mAdPlayerView.setVideoListener(videoPlayListener);
        }
    }

    @Override
    public void stop() {
        if (mAdPlayerView != null) {
            mAdPlayerView.stop();
        }
    }
}
