package com.hihonor.adsdk.base.player;

import android.content.Context;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.base.net.glide.GlideLoadBuild;
import com.hihonor.adsdk.common.log.AdLogger;

/**
 * The splash ad's video (the templates' SplashPlayerView), as the overseas SDK's
 * HnSplashPlayerView: fills its parent, scales the video FIT_XY or CENTER_CROP, starts on attach
 * unless a cover listener waits for the cover, follows the window focus (pause, resume), and
 * tells the cover's load to its CoverRenderListener.
 */
public class HnSplashPlayerView extends HnBasePlayerView {

    private static final String LOG = "HnSplashPlayerView";

    public enum ScaleType {
        FIT_XY,
        CENTER_CROP
    }

    public interface CoverRenderListener {
        void onCoverRenderFail();

        void onCoverRenderSuccess();
    }

    /**
     * Set from the device; the domestic ad carries no expand (big folding screen) video, so the
     * ad's video plays either way.
     */
    private boolean isBigFoldingScreenFull;

    private CoverRenderListener mCoverImgRenderListener;

    private ScaleType mScaleType = ScaleType.FIT_XY;

    public HnSplashPlayerView(@NonNull Context context) {
        super(context);
    }

    public HnSplashPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HnSplashPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A video valid for playing: non-null, with a url.
     */
    public static boolean validationVideo(Video video) {
        return video != null && !TextUtils.isEmpty(video.getVideoUrl());
    }

    @Nullable
    private Matrix createVideoCenterCrop(int viewWidth, int viewHeight, int videoWidth, int videoHeight) {
        if (videoWidth <= 0 || videoHeight <= 0) {
            return null;
        }
        // The texture is stretched to the view first; the matrix undoes that and scales the video
        // by the larger ratio, so it covers the view and the overflowing axis is cropped.
        float scale = Math.max((float) viewWidth / videoWidth, (float) viewHeight / videoHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(videoWidth * scale / viewWidth, videoHeight * scale / viewHeight,
            viewWidth / 2f, viewHeight / 2f);
        return matrix;
    }

    private void updateLayoutParams() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(layoutParams);
        }
        showVideoImageCover(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void updateScalableMatrix() {
        if (!(mTextureView instanceof TextureView)) {
            AdLogger.debug(LOG, "updateScalableMatrix: mTextureView is not TextureView " + mTextureView);
            return;
        }
        if (mVideo == null || getVisibility() == View.GONE) {
            AdLogger.debug(LOG, "updateScalableMatrix: video is null or view is gone");
            return;
        }
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        int videoWidth = mVideo.getVideoWidth() > 0 ? mVideo.getVideoWidth() : viewWidth;
        int videoHeight = mVideo.getVideoHeight() > 0 ? mVideo.getVideoHeight() : viewHeight;
        Matrix constraintMatrix = null;
        if (mScaleType == ScaleType.CENTER_CROP) {
            constraintMatrix = createVideoCenterCrop(viewWidth, viewHeight, videoWidth, videoHeight);
        }
        ((TextureView) mTextureView).setTransform(constraintMatrix);
        mTextureView.postInvalidate();
        if (mVideoReportBean != null) {
            mVideoReportBean.setMeasuredHeight(viewHeight);
            mVideoReportBean.setMeasuredWidth(viewWidth);
        }
    }

    @Override
    public void bindAd(BaseAd baseBean) {
        super.bindAd(baseBean);
        updateLayoutParams();
    }

    @Override
    protected String getLogTag() {
        // The hash code keeps log lines from several splash views apart.
        return LOG + this.hashCode();
    }

    @Override
    protected void addTextureView() {
        super.addTextureView();
        updateScalableMatrix();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With a cover listener the owner starts the video; resume runs in both cases.
        if (mCoverImgRenderListener == null) {
            startVideo();
        }
        resume();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            updateScalableMatrix();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            resume();
        } else {
            pause();
        }
    }

    @Override
    public void release() {
        super.release();
        mCoverImgRenderListener = null;
    }

    public void setBigFoldingScreenFull(boolean bigFoldingScreenFull) {
        isBigFoldingScreenFull = bigFoldingScreenFull;
        AdLogger.debug(LOG, "setBigFoldingScreenFull " + bigFoldingScreenFull);
    }

    public void setCoverRenderListener(CoverRenderListener listener) {
        AdLogger.debug(getLogTag(), "setCoverRenderListener");
        this.mCoverImgRenderListener = listener;
    }

    public void setScaleType(@NonNull ScaleType scaleType) {
        if (scaleType == null) {
            AdLogger.debug(LOG, "setScaleType: scaleType is null");
            return;
        }
        adVideoCover.setScaleType(scaleType == ScaleType.CENTER_CROP
            ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_XY);
        if (scaleType == this.mScaleType) {
            return;
        }
        this.mScaleType = scaleType;
        updateScalableMatrix();
    }

    /**
     * The splash video's report fields: its voice, scene 1, video type 3.
     */
    public void setVideoReportBean() {
        if (mVideo == null || mVideoReportBean == null) {
            AdLogger.debug(LOG, "setVideoReportBean: video is null");
            return;
        }
        mVideoReportBean.setHasVoice(String.valueOf(mVideo.getMute()));
        mVideoReportBean.setScene(String.valueOf(1));
        mVideoReportBean.setVideoType(String.valueOf(3));
        setVideoReportBean(mVideoReportBean);
    }

    /**
     * Starts the video once its url is known.
     */
    public void startVideo() {
        if (!TextUtils.isEmpty(mVideoUrl)) {
            start(mVideoUrl, true);
        }
    }

    @Override
    protected GlideLoadBuild.Builder updateImgBuilder(@NonNull GlideLoadBuild.Builder builder) {
        return builder.setOnlyLoadDrawable(true)
            .setGlideLoadListener(new GlideLoadBuild.LoadListener() {
                @Override
                public void onLoadSuccess() {
                    AdLogger.debug(getLogTag(), "coverImg onReady");
                    if (mCoverImgRenderListener != null) {
                        mCoverImgRenderListener.onCoverRenderSuccess();
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Exception e) {
                    AdLogger.debug(getLogTag(), "coverImg onLoadFailed");
                    if (mCoverImgRenderListener != null) {
                        mCoverImgRenderListener.onCoverRenderFail();
                    }
                }
            });
    }
}
