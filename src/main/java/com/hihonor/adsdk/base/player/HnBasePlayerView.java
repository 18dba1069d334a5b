/*
 * Plays an ad's video inside a FrameLayout that stacks a content frame for the player's view under
 * a cover image. bindAd stores the ad, its video url and a report bean, creates the player adapter
 * and starts the cover load; start then hands the url to the adapter and attaches the player's
 * view. A single status listener registered on the adapter forwards each player event first to the
 * PlayerReporter and then to the optional OnVideoPlayListener. release tears the adapter down, so
 * bindAd must run again before another start can play.
 */
package com.hihonor.adsdk.base.player;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.base.bean.VideoReportBean;
import com.hihonor.adsdk.base.net.glide.GlideLoadBuild;
import com.hihonor.adsdk.base.widget.RadiusFrameLayout;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.video.AdVideoSize;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;
import com.hihonor.adsdk.common.video.OnVideoStatusChangeListener;
import com.hihonor.adsdk.common.video.PlayerAdapter;
import com.hihonor.adsdk.common.video.PlayerAdapterRegistry;
import com.hihonor.adsdk.common.video.PlayerAdapterV2;

/**
 * The view that plays an ad's video: a content frame holding the player's view (from the
 * PlayerAdapter the adapter factory makes, kept in PlayerAdapterRegistry under this view's id)
 * over the video's cover, which shows until the video starts. The player's events go to the
 * media's OnVideoPlayListener and to the view's PlayerReporter. Subclasses change the adapter
 * factory, the start and the sizing.
 */
public class HnBasePlayerView extends FrameLayout {
    private static final String TAG = "HnBasePlayerView";

    /** setVideoViewSize: fit to the given width. */
    private static final int FIT_WIDTH = 1;

    /** setVideoViewSize: fit to the given height. */
    private static final int FIT_HEIGHT = 2;

    protected PlayerAdapter mPlayerAdapter;

    protected FrameLayout mAdPlayerContentView;

    protected VideoReportBean mVideoReportBean;

    /** elapsedRealtime of the first start; 0 until then. */
    protected long startPlayTime;

    protected String mVideoUrl;

    /** The player's view once it is in the content frame. */
    protected View mTextureView;

    /** The size the video was fitted to; null until setVideoViewSize. */
    protected AdVideoSize calSize;

    protected Video mVideo;

    protected int adaptSizeBaseMode = FIT_WIDTH;

    protected int baseSize;

    protected BaseAd mBaseAd;

    protected final PlayerReporter mPlayerReporter = new PlayerReporter();

    protected ImageView adVideoCover;

    private boolean coverEnabled = true;

    private OnVideoPlayListener mVideoListener;

    private String mAdapterId;

    private Boolean mMuted;

    /**
     * Set by release and cleared by bindAd and start; this view only reads it back through
     * isReleased.
     */
    private boolean released;

    /**
     * Registered under mAdapterId in ensureAdapter and removed in release. Each callback reports
     * to mPlayerReporter before notifying mVideoListener, so the reporter has seen an event by the
     * time the listener reacts to it.
     */
    private final OnVideoStatusChangeListener statusListener = new OnVideoStatusChangeListener() {
        @Override
        public void onProgressUpdate(long position, long bufferedPosition, long duration) {
            mPlayerReporter.updateProgress(position, duration);
            if (mVideoListener != null) {
                mVideoListener.onProgressUpdate(position, bufferedPosition, duration);
            }
        }

        @Override
        public void onVideoBuffering(boolean isBuffered) {
            mPlayerReporter.reportBuffering(isBuffered);
            if (mVideoListener != null) {
                mVideoListener.onVideoBuffering(isBuffered);
            }
        }

        @Override
        public void onVideoEnd() {
            mPlayerReporter.reportEnd();
            if (mVideoListener != null) {
                mVideoListener.onVideoEnd();
            }
        }

        @Override
        public void onVideoError(int what, String desc, int errorMode) {
            mPlayerReporter.reportError(what, desc, errorMode);
            if (mVideoListener != null) {
                mVideoListener.onVideoError(what, desc);
            }
        }

        // Mute changes go only to the listener; nothing is reported for them.
        @Override
        public void onVideoMute(boolean mute) {
            if (mVideoListener != null) {
                mVideoListener.onVideoMute(mute);
            }
        }

        @Override
        public void onVideoPause() {
            mPlayerReporter.reportPause();
            if (mVideoListener != null) {
                mVideoListener.onVideoPause();
            }
        }

        @Override
        public void onVideoPrepare() {
            // A subclass that starts the adapter itself still gets the player's view in place.
            post(() -> {
                if (mTextureView == null) {
                    addTextureView();
                }
            });
            if (mVideoListener != null) {
                mVideoListener.onVideoPrepare();
            }
        }

        @Override
        public void onVideoPrepared(long prepareTime, long totalStartTime, int bufferedPercentage) {
            if (mVideoReportBean != null) {
                mVideoReportBean.setPrepareTime(prepareTime);
                mVideoReportBean.setTotalStartTime(totalStartTime);
            }
            mPlayerReporter.reportPrepared();
            if (mVideoListener != null) {
                mVideoListener.onVideoPrepared();
            }
        }

        @Override
        public void onVideoResume() {
            mPlayerReporter.reportResume();
            if (mVideoListener != null) {
                mVideoListener.onVideoResume();
            }
        }

        @Override
        public void onVideoStart(long startTime) {
            // The cover is hidden whether or not it is enabled. The post needs adVideoCover, which
            // the constructor always creates.
            post(() -> adVideoCover.setVisibility(View.GONE));
            mPlayerReporter.reportStart(startTime);
            if (mVideoListener != null) {
                mVideoListener.onVideoStart();
            }
        }
    };

    public HnBasePlayerView(@NonNull Context context) {
        this(context, null);
    }

    public HnBasePlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The content frame is added before the cover, so the cover draws on top of the player until
     * onVideoStart hides it.
     */
    public HnBasePlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAdPlayerContentView = new FrameLayout(context);
        addView(mAdPlayerContentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        adVideoCover = new ImageView(context);
        adVideoCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(adVideoCover, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * Also used as the prefix of the adapter id in ensureAdapter, so a subclass that overrides it
     * changes that id as well.
     */
    protected String getLogTag() {
        return TAG;
    }

    /**
     * The factory of this view's player adapter; by default the SDK's pooled player.
     */
    protected PlayerAdapterRegistry.PlayerAdapterFactory getAdapterFactory() {
        return PlayerAdapterV2::new;
    }

    protected boolean hasAdapter() {
        return mPlayerAdapter != null;
    }

    /**
     * Whether the cover shows until the video starts (not for a pure video view).
     */
    public void setCoverEnabled(boolean enabled) {
        coverEnabled = enabled;
        adVideoCover.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds the ad whose video is played: its url, its report bean (a new one when none was set)
     * and its cover; makes the player adapter.
     */
    public void bindAd(BaseAd ad) {
        // With a null ad nothing changes, not even the released flag.
        if (ad == null) {
            AdLogger.error(getLogTag(), "bindAd, ad is null");
            return;
        }
        // mBaseAd has to be set before setVideoReportBean below, which binds the reporter to
        // mBaseAd.
        mBaseAd = ad;
        mVideo = findVideo(ad);
        if (mVideo != null) {
            mVideoUrl = mVideo.getVideoUrl();
        }
        // An existing bean is kept and only rebound to the new ad. The fresh bean records autoplay
        // and mute as strings, for example "true"; its scene is "1" and its video type is "0".
        if (mVideoReportBean == null) {
            VideoReportBean bean = new VideoReportBean();
            if (mVideo != null) {
                bean.setAuStart(String.valueOf(mVideo.getAutoPlay()));
                bean.setHasVoice(String.valueOf(mVideo.getMute()));
            }
            bean.setScene(String.valueOf(1));
            bean.setVideoType(String.valueOf(0));
            setVideoReportBean(bean);
        } else {
            mPlayerReporter.bind(mVideoReportBean, ad);
        }
        // ensureAdapter returns early when an adapter already exists, so rebinding another ad
        // reuses the current player.
        ensureAdapter();
        loadCover();
        released = false;
    }

    /**
     * The video of the ad this view plays.
     */
    @Nullable
    protected Video findVideo(@NonNull BaseAd ad) {
        return ad.getVideo();
    }

    /**
     * Lets a subclass change the cover's image load (its listener, its options).
     */
    protected GlideLoadBuild.Builder updateImgBuilder(@NonNull GlideLoadBuild.Builder builder) {
        return builder;
    }

    /**
     * Shows the cover at the given layout size.
     */
    protected void showVideoImageCover(int width, int height) {
        // The size applies only when the cover already has layout params. The constructor gives it
        // FrameLayout params, so this holds unless they were removed.
        ViewGroup.LayoutParams params = adVideoCover.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            adVideoCover.setLayoutParams(params);
        }
        if (coverEnabled) {
            adVideoCover.setVisibility(View.VISIBLE);
        }
    }

    private void ensureAdapter() {
        // Only one adapter per view until release sets the field back to null.
        if (mPlayerAdapter != null) {
            return;
        }
        // hashCode is added to the tag so that views with the same tag register under different
        // ids, both in the registry and in the listener list.
        mAdapterId = getLogTag() + hashCode();
        mPlayerAdapter = PlayerAdapterRegistry.createAdapter(getContext(), mAdapterId, getAdapterFactory());
        mPlayerAdapter.addAdVideoListener(mAdapterId, statusListener);
    }

    private void loadCover() {
        // When the cover is disabled or there is no video, nothing loads and no cover callback
        // reaches the reporter or the listener.
        if (!coverEnabled || mVideo == null) {
            return;
        }
        // An empty cover url is handed to the loader too, which tells it as a failed load.
        adVideoCover.setVisibility(TextUtils.isEmpty(mVideo.getCoverUrl()) ? View.GONE : View.VISIBLE);
        GlideLoadBuild.Builder builder = new GlideLoadBuild.Builder()
            .setContext(getContext())
            .setUrl(mVideo.getCoverUrl())
            .setImageView(adVideoCover)
            .setGlideLoadListener(new GlideLoadBuild.LoadListener() {
                @Override
                public void onLoadSuccess() {
                    mPlayerReporter.reportCoverReady();
                    if (mVideoListener != null) {
                        mVideoListener.onVideoCoverReady();
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Exception e) {
                    // Cover failures go to the reporter with code -1 and the exception's string,
                    // which is "null" when no exception is given.
                    mPlayerReporter.reportCoverLoadFail(-1, String.valueOf(e));
                    if (mVideoListener != null) {
                        mVideoListener.onVideoCoverLoadFailed(e);
                    }
                }
            });
        // The subclass hook sees the builder after the listener is attached, so it can replace
        // that listener too.
        updateImgBuilder(builder).build().loadImage();
    }

    /**
     * Puts the player's view into the content frame, once the player has one.
     */
    protected void addTextureView() {
        // When there is no adapter, or its player has no view yet, this does nothing and can be
        // tried again. Both start and onVideoPrepare call it.
        if (mPlayerAdapter == null) {
            return;
        }
        View playerView = mPlayerAdapter.getPlayerView();
        if (playerView == null) {
            return;
        }
        // A player view can belong to only one parent, so it is detached from any earlier
        // container before being added here.
        if (playerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        mTextureView = playerView;
        mAdPlayerContentView.addView(playerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    protected void reportTriggerStart(int playAction) {
        AdLogger.debug(getLogTag(), "reportTriggerStart playAction = " + playAction);
        mPlayerReporter.reportTriggerStart();
    }

    public void setVideoReportBean(VideoReportBean videoReportBean) {
        mVideoReportBean = videoReportBean;
        mPlayerReporter.bind(videoReportBean, mBaseAd);
    }

    public void setVideoListener(@Nullable OnVideoPlayListener listener) {
        mVideoListener = listener;
    }

    /**
     * Plays videoUrl (or the bound video's url when empty); useCache lets the player cache it,
     * playAction (1 by the user, else automatic) goes into the reports.
     */
    public void start(String videoUrl, boolean useCache, int playAction) {
        // The play action and trigger report are recorded before the adapter check, so they are
        // logged even when no adapter exists.
        if (mVideoReportBean != null) {
            mVideoReportBean.setPlayAction(playAction);
        }
        // Only the first start sets the timestamp; replays and restarts keep it until release
        // resets it to 0.
        if (startPlayTime == 0L) {
            startPlayTime = SystemClock.elapsedRealtime();
        }
        reportTriggerStart(playAction);
        // An empty url keeps the url from bindAd or an earlier start.
        if (!TextUtils.isEmpty(videoUrl)) {
            mVideoUrl = videoUrl;
        }
        if (!hasAdapter()) {
            AdLogger.error(getLogTag(), "start, none adapter");
            return;
        }
        mPlayerAdapter.setCacheEnable(useCache);
        mPlayerAdapter.startUri(mVideoUrl);
        // The stored mute is applied after startUri, so a setMuted made before any playback still
        // takes effect.
        if (mMuted != null) {
            mPlayerAdapter.setMuted(mMuted);
        }
        if (mTextureView == null) {
            addTextureView();
        }
        released = false;
    }

    /**
     * Play action 0 marks the start as automatic.
     */
    public void start(String videoUrl, boolean useCache) {
        start(videoUrl, useCache, 0);
    }

    /**
     * Replays the known url with caching on.
     */
    public void start() {
        start(mVideoUrl, true);
    }

    public void pause() {
        if (mPlayerAdapter != null) {
            mPlayerAdapter.pause();
        }
    }

    public void resume() {
        if (mPlayerAdapter != null) {
            mPlayerAdapter.resume();
        }
    }

    public void stop() {
        if (mPlayerAdapter != null) {
            mPlayerAdapter.stop();
        }
    }

    public void replay() {
        // The reporter is told about the replay even when no adapter exists.
        mPlayerReporter.onReplay();
        if (mPlayerAdapter != null) {
            mPlayerAdapter.replay();
        }
    }

    public boolean isMuted() {
        // The adapter is only asked once the player's view is attached. Before that, the stored
        // choice is returned, and false when setMuted was never called.
        if (mPlayerAdapter != null && mTextureView != null) {
            return mPlayerAdapter.isMuted();
        }
        return mMuted != null && mMuted;
    }

    /**
     * The value is kept so that start can apply it again to a new playback.
     */
    public void setMuted(boolean muted) {
        mMuted = muted;
        if (mPlayerAdapter != null) {
            mPlayerAdapter.setMuted(muted);
        }
    }

    /**
     * The player's state (0 before a player exists).
     */
    public int getPlayState() {
        return mPlayerAdapter == null ? 0 : mPlayerAdapter.getState();
    }

    public void setVideoCoverScaleType(ImageView.ScaleType scaleType) {
        if (scaleType != null) {
            adVideoCover.setScaleType(scaleType);
        }
    }

    /**
     * Fits the video of originSize to size (mode 1 that width, 2 that height), keeping its aspect;
     * the view takes the fitted size.
     */
    public void setVideoViewSize(AdVideoSize originSize, int mode, int size) {
        // mode and size are stored even when the input is rejected below. Any mode other than 2
        // fits the width.
        adaptSizeBaseMode = mode;
        baseSize = size;
        // Zero or negative sizes would divide by zero or give an empty view, so they leave the
        // layout unchanged.
        if (originSize == null || originSize.getWidth() <= 0 || originSize.getHeight() <= 0 || size <= 0) {
            AdLogger.error(getLogTag(), "setVideoViewSize, bad size");
            return;
        }
        int width;
        int height;
        if (mode == FIT_HEIGHT) {
            height = size;
            // The product is computed in long before dividing. For example, a 1920x1080 video with
            // mode 1 and size 720 gets height 720*1080/1920 = 405, so it fits at 720x405.
            width = (int) ((long) size * originSize.getWidth() / originSize.getHeight());
        } else {
            width = size;
            height = (int) ((long) size * originSize.getHeight() / originSize.getWidth());
        }
        calSize = new AdVideoSize(width, height);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        } else {
            // Plain ViewGroup params are used when the view has none yet; a parent that needs its
            // own params type may convert or replace them when the view is added.
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
        }
    }

    public boolean isReleased() {
        return released;
    }

    /**
     * Lets the player go; the view plays again only after a new bindAd.
     */
    public void release() {
        // The listener is removed before release, so no events from a player being released reach
        // the reporter.
        if (mPlayerAdapter != null) {
            mPlayerAdapter.removeAdVideoListener(mAdapterId);
            mPlayerAdapter.release();
            // After this, only bindAd creates a new adapter; start logs an error and returns
            // instead.
            PlayerAdapterRegistry.removeAdapter(mAdapterId);
            mPlayerAdapter = null;
        }
        // The cover, the url and the report bean stay, so a later bindAd can reuse them.
        if (mTextureView != null) {
            mAdPlayerContentView.removeView(mTextureView);
            mTextureView = null;
        }
        startPlayTime = 0L;
        released = true;
    }

    /**
     * The rounded frame given by the template becomes the content frame, placed with the params.
     */
    public static void a(HnBasePlayerView view, ViewGroup.LayoutParams params, RadiusFrameLayout frame) {
        // A null view or frame leaves everything unchanged.
        if (view == null || frame == null) {
            return;
        }
        // The given frame replaces the content frame after leaving its old parent. It goes in at
        // index 0 so that the cover, added later, still draws over it.
        if (view.mAdPlayerContentView != frame) {
            view.removeView(view.mAdPlayerContentView);
            if (frame.getParent() instanceof ViewGroup) {
                ((ViewGroup) frame.getParent()).removeView(frame);
            }
            view.mAdPlayerContentView = frame;
            view.addView(frame, 0, params);
        }
        // A player view already attached to the old frame is detached and attached again through
        // addTextureView, so it ends up in the new frame. When the frames are the same and the
        // view is already there, nothing moves.
        if (view.mTextureView != null && view.mTextureView.getParent() != frame) {
            View playerView = view.mTextureView;
            view.mTextureView = null;
            if (playerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) playerView.getParent()).removeView(playerView);
            }
            view.addTextureView();
        }
    }
}
