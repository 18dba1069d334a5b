package com.hihonor.adsdk.oversea.base.player;

import android.content.Context;
import android.graphics.Outline;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.bean.VideoReportBean;
import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.bean.Style;
import com.hihonor.adsdk.oversea.base.bean.Video;
import com.hihonor.adsdk.oversea.base.net.glide.GlideLoadBuild;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.video.AdVideoSize;
import com.hihonor.adsdk.oversea.common.video.OnVideoStatusChangeListener;
import com.hihonor.adsdk.oversea.common.video.PlayerAdapter;
import com.hihonor.adsdk.oversea.common.video.VideoPlayerManager;

/**
 * The view that plays an ad's video (the overseas SDK's base of HnSplashPlayerView): the player's
 * view (mTextureView, from the player VideoPlayerManager makes for this view) over the video's
 * cover (adVideoCover), which shows until the video starts and again while it buffers when the
 * subclass supports loading. A subclass may replay the video at its end, round its corners by the
 * ad's style, pick another video of the ad (findVideo) and change the cover's load
 * (updateImgBuilder).
 */
public class HnBasePlayerView extends FrameLayout {
    private static final String TAG = "HnBasePlayerView";

    protected Video mVideo;

    protected String mVideoUrl;

    /** The player's view. */
    @Nullable
    protected View mTextureView;

    protected VideoReportBean mVideoReportBean = new VideoReportBean();

    /** The video's cover. */
    protected final ImageView adVideoCover;

    @Nullable
    protected BaseAd mBaseAd;

    @Nullable
    private PlayerAdapter playerAdapter;

    private String playerKey;

    private final OnVideoStatusChangeListener statusListener = new OnVideoStatusChangeListener() {
        @Override
        public void onProgressUpdate(long position, long bufferPosition, long duration) {
        }

        @Override
        public void onVideoBuffering(boolean buffering) {
            if (isSupportLoading()) {
                adVideoCover.setVisibility(buffering ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onVideoEnd() {
            if (isSupportReplay() && playerAdapter != null) {
                playerAdapter.replay();
            }
        }

        @Override
        public void onVideoError(int errorCode, String message, int notStarted) {
            Logger2.warn(getLogTag(), "onVideoError " + errorCode + " " + message);
            adVideoCover.setVisibility(View.VISIBLE);
        }

        @Override
        public void onVideoMute(boolean mute) {
        }

        @Override
        public void onVideoPause() {
        }

        @Override
        public void onVideoPrepare() {
        }

        @Override
        public void onVideoPrepared(long startDelay, long totalStartTime, int bufferedPercentage) {
        }

        @Override
        public void onVideoResume() {
        }

        @Override
        public void onVideoSizeChange(AdVideoSize adVideoSize) {
        }

        @Override
        public void onVideoStart() {
            adVideoCover.setVisibility(View.GONE);
        }
    };

    public HnBasePlayerView(@NonNull Context context) {
        this(context, null);
    }

    public HnBasePlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnBasePlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        adVideoCover = new ImageView(context);
        adVideoCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(adVideoCover, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    protected String getLogTag() {
        return TAG;
    }

    /** Whether the video starts again at its end. */
    protected boolean isSupportReplay() {
        return true;
    }

    /** Whether the cover shows while the video buffers. */
    protected boolean isSupportLoading() {
        return false;
    }

    /** Whether the view rounds its corners by the ad's style. */
    protected boolean isSupportCorner() {
        return true;
    }

    /** The video of the ad this view plays. */
    @Nullable
    public Video findVideo(@NonNull BaseAd baseBean) {
        return baseBean.getVideo();
    }

    /**
     * Binds the ad: its video (findVideo), the player's view and the video's cover. The style is the
     * media's native video style, kept in the video report.
     */
    public void bindAd(@NonNull BaseAd baseBean, int nativeVideoStyle) {
        release();
        mBaseAd = baseBean;
        mVideo = findVideo(baseBean);
        mVideoUrl = mVideo == null ? null : mVideo.getVideoUrl();
        if (mVideo == null) {
            Logger2.warn(getLogTag(), "bindAd, the ad has no video");
            return;
        }
        playerKey = getLogTag() + baseBean.getRequestId() + baseBean.getAdId();
        playerAdapter = VideoPlayerManager.createPlayer(getContext(), playerKey);
        playerAdapter.addVideoListener(getLogTag(), statusListener);
        mTextureView = playerAdapter.getPlayerView();
        if (mTextureView != null) {
            if (mTextureView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mTextureView.getParent()).removeView(mTextureView);
            }
            addView(mTextureView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        Style style = baseBean.getStyle();
        if (isSupportCorner() && style != null && style.getBorderRadius() > 0) {
            float radius = style.getBorderRadius() * getResources().getDisplayMetrics().density;
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            setClipToOutline(true);
        }
    }

    /** The cover's load; subclasses add their listener. */
    @Nullable
    protected GlideLoadBuild.Builder updateImgBuilder(@NonNull GlideLoadBuild.Builder builder) {
        return builder;
    }

    /** Shows the video's cover at the given size and loads it. */
    protected void showVideoImageCover(int width, int height) {
        ViewGroup.LayoutParams params = adVideoCover.getLayoutParams();
        params.width = width;
        params.height = height;
        adVideoCover.setLayoutParams(params);
        adVideoCover.setVisibility(View.VISIBLE);
        if (mVideo == null || TextUtils.isEmpty(mVideo.getCoverUrl())) {
            return;
        }
        GlideLoadBuild.Builder builder = updateImgBuilder(new GlideLoadBuild.Builder()
            .setContext(getContext())
            .setUrl(mVideo.getCoverUrl())
            .setImageView(adVideoCover)
            .setBaseAd(mBaseAd));
        if (builder != null) {
            builder.build().loadImage();
        }
    }

    public void setVideoReportBean(VideoReportBean videoReportBean) {
        if (videoReportBean != null) {
            this.mVideoReportBean = videoReportBean;
        }
    }

    /** Plays the video at the url (useCache: the player may keep it in its cache). */
    public void start(String videoUrl, boolean useCache) {
        if (playerAdapter == null || TextUtils.isEmpty(videoUrl)) {
            Logger2.warn(getLogTag(), "start, no ad bound or no url");
            return;
        }
        playerAdapter.setCacheEnable(useCache);
        playerAdapter.startUri(videoUrl);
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

    /** Lets the player go; the view plays again only after a new bindAd. */
    public void release() {
        if (playerAdapter != null) {
            playerAdapter.removeAllVideoListeners();
            playerAdapter.release();
            VideoPlayerManager.removePlayer(playerKey);
            playerAdapter = null;
        }
        if (mTextureView != null) {
            removeView(mTextureView);
            mTextureView = null;
        }
    }
}
