/*
 * Plays a splash-ad video in a full-size player view, built on a base player view. Binding an ad
 * stretches the view and its cover image to match the parent. Each layout change then recomputes
 * the TextureView transform from the view size, the video's size and the chosen ScaleType.
 * Playback starts on attach only when no cover listener is set, and window focus drives resume and
 * pause. The cover image loader reports ready or failed to the listener, and release drops the
 * listener.
 */
package com.hihonor.adsdk.oversea.base.player;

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

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.bean.Video;
import com.hihonor.adsdk.oversea.base.net.glide.GlideLoadBuild;
import com.hihonor.adsdk.oversea.base.utils.BaseAdInfoUtils;
import com.hihonor.adsdk.oversea.common.log.HonorLogger;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.ViewUtils2;

public class HnSplashPlayerView extends HnBasePlayerView {

    private static final String LOG = "HnSplashPlayerView";

    /**
     * Applied to both the cover ImageView and the video texture. FIT_XY leaves the texture
     * transform null, so the video is stretched to the view's bounds.
     */
    public enum ScaleType {
        FIT_XY, // fullScreen
        CENTER_CROP
    }

    public interface CoverRenderListener {

        /**
         * onReady
         */
        void onReady();
      
        /**
         * onLoadFailed
         */
        void onLoadFailed();
    }

    /**
     * Read only by findVideo; when true, the ad's expanded video is preferred if it has a
     * non-empty URL.
     */
    private boolean isBigFoldingScreenFull;
    /**
     * Besides receiving cover-image load results, its presence decides whether onAttachedToWindow
     * starts playback itself.
     */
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
     * createVideoCenterCrop
     *
     * @param viewWidth - int
     * @param viewHeight - int
     * @param videoWidth - int
     * @param videoHeight - int
     * @return Matrix
     */
    @Nullable
    private Matrix createVideoCenterCrop(int viewWidth, int viewHeight, int videoWidth, int videoHeight) {
        // A zero or negative dimension would divide by zero, so the method returns null instead,
        // which setTransform treats as the identity transform.
        if (videoWidth > 0 && videoHeight > 0) {
            float scaleX = (float)viewWidth / videoWidth;
            float scaleY = (float)viewHeight / videoHeight;
            // The larger ratio makes the video cover the whole view and crops the overflow.
            // Example: view 1080x1920 and video 1920x1080 give scaleX 0.5625 and scaleY about
            // 1.778. The scale is 1.778, so the video becomes about 3413x1920 and is cropped left
            // and right.
            float scale = Math.max(scaleX, scaleY);
            Logger2.log(LOG,
                "createVideoCenterCrop viewWidth:" + viewWidth + ",viewHeight:" + viewHeight    
                + ",videoWidth:" + videoWidth
                + ",videoHeight:" + videoHeight
                +           ",scaleX:" + scaleX
                +           ",scaleY:" + scaleY
                + ",scale:"                     + scale
            );
            return ExpiredAdMatcher.createCenterCropMatrix(viewWidth, viewHeight, videoWidth, videoHeight, scale);
        }
        Logger2.log(LOG,
            "createVideoCenterCrop:"
                + "videoWidth:" + videoWidth 
                + ",videoHeight:" + videoHeight
        );
        return null;
    }

    /**
     * updateLayoutParams
     */
    private void updateLayoutParams() {
        // set update layout params
        ViewUtils2.updateLayoutParams(this, layoutParams
            -> {
                // Both dimensions are forced to MATCH_PARENT whatever the layout params were
                // before binding.
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        });
        // The cover is sized the same way so it sits over the same area as the video.
        showVideoImageCover(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * updateScalableMatrix
     */
    private void updateScalableMatrix() {
        // This check also rejects a null mTextureView.
        if (!(mTextureView instanceof TextureView)) {
            Logger2.log(LOG, "setVideoViewSize: mTextureView is not TextureView " + mTextureView);
            return;
        }
        // Without a bound video there are no dimensions, and a GONE view has no size, so the
        // transform is left unchanged.
        if (mVideo == null || getVisibility() == View.GONE) {
            // mVideo is null  or View.GONE
            Logger2.log(LOG, "setVideoViewSize: video is null  or getVisibility() == View.GONE");
            return;
        }
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        Logger2.log(LOG, "updateScalableMatrix: "
                + "[viewWidth:" + viewWidth
                + ",viewHeight:" + viewHeight + "]");
        // Before the first layout the size is zero; onLayout calls this again once the size
        // changes.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        // 适配
        int futureWidth = viewWidth;
        int futureHeight = viewHeight;
        int videoWidth = mVideo.getVideoWidth();
        int videoHeight = mVideo.getVideoHeight();
        Logger2.log(LOG, "updateScalableMatrix: "
                + "[videoWidth:" + videoWidth
                + ",videoHeight:" + videoHeight + "]");
        // When the video reports no size, the view's own size is used. CENTER_CROP then gives
        // scaleX = scaleY = 1, an unscaled fit.
        if (videoWidth > 0 && videoHeight > 0) {
            futureWidth = videoWidth;
            futureHeight = videoHeight;
        }

        Matrix constraintMatrix = null;
        switch (mScaleType) {
            case CENTER_CROP:
                constraintMatrix = createVideoCenterCrop(viewWidth, viewHeight, futureWidth, futureHeight);
                break;
            case FIT_XY:
            default:
                break;
        }
        ((TextureView) mTextureView).setTransform(constraintMatrix);
        // Invalidation is posted, not done directly.
        mTextureView.postInvalidate();
        // The measured size is recorded for reporting in every scale mode, not only CENTER_CROP.
        mVideoReportBean.setMeasuredHeight(viewHeight);
        mVideoReportBean.setMeasuredWidth(viewWidth);
    }

    /**
     * validationVideo
     *
     * @param video Video
     * @return Boolean
     */
    public static boolean validationVideo(Video video) {
        // A video counts as playable only when it is non-null and has a non-empty URL.
        return video != null && !TextUtils.isEmpty(video.getVideoUrl());
    }

    @Override
    public void bindAd(@NonNull BaseAd baseBean, int nativeVideoStyle) {
        super.bindAd(baseBean, nativeVideoStyle);
        // Runs after the base binding so the full-parent size replaces any layout the base set.
        updateLayoutParams();
    }

    @Nullable
    @Override
    public Video findVideo(@NonNull BaseAd baseBean) {
        // The expanded video is resolved every time but used only when the flag is set and it
        // passes validationVideo; otherwise the base lookup decides.
        Video bigFoldingVideo = BaseAdInfoUtils.resolveExpandVideo(baseBean);
        if (isBigFoldingScreenFull && validationVideo(bigFoldingVideo)) {
            return bigFoldingVideo;
        }
        return super.findVideo(baseBean);
    }

    @Override
    protected String getLogTag() {
        // Adding the hash code keeps log lines from several instances apart.
        return LOG + this.hashCode();
    }

    /**
     * These capability flags are returned as constants for the base player to read.
     */
    @Override
    protected boolean isSupportReplay() {
        return false;
    }

    @Override
    protected boolean isSupportLoading() {
        return true;
    }

    @Override
    protected boolean isSupportCorner() {
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // When a listener is set, playback is not started here and is left to a later startVideo
        // call.
        if (mCoverImgRenderListener == null) {
            // 没有封面渲染监听时直接开始播放
            startVideo();
        }
        // Called whether or not playback was started just above.
        resume();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a changed size or position needs a new transform, which avoids recomputing it on
        // every layout pass.
        if (changed) {
            updateScalableMatrix();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Gaining focus resumes and losing it pauses, so playback follows the window's focus.
        if (hasWindowFocus) {
            resume();
        } else {
            pause();
        }
    }

    @Override
    public void release() {
        super.release();
        // Cleared after the base release, so any later cover-load callback finds no listener and
        // does nothing.
        mCoverImgRenderListener = null;
    }

    /**
     * 设置大折叠屏是否采用全屏播放
     *
     * @param bigFoldingScreenFull - boolean
     */
    public void setBigFoldingScreenFull(boolean bigFoldingScreenFull) {
        isBigFoldingScreenFull = bigFoldingScreenFull;
    }

    /**
     * setCoverRenderListener
     *
     * @param listener CoverRenderListener
     */
    public void setCoverRenderListener(CoverRenderListener listener) {
        Logger2.log(getLogTag(), "setCoverRenderListener");
        this.mCoverImgRenderListener = listener;
    }

    /**
     * setScaleType
     *
     * @param scaleType ScaleType
     */
    public void setScaleType(@NonNull ScaleType scaleType) {
        // The annotation is not enforced at runtime, so null is still checked here.
        if (scaleType == null) {
            Logger2.log(LOG, "setScaleType: scaleType is null");
            return;
        }
        // The cover's scale is set on every call, even when the mode is unchanged.
        switch (scaleType) {
            case FIT_XY:
                adVideoCover.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
            case CENTER_CROP:
                adVideoCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            default:
                break;
        }
        // The texture transform is recomputed only when the mode actually changes.
        if (scaleType == this.mScaleType) {
            return;
        }
        this.mScaleType = scaleType;
        updateScalableMatrix();
    }

    public void setVideoReportBean() {
        if (mVideo == null) {
            Logger2.log(LOG, "setVideoReportBean: video is null");
            return;
        }
        // The mute flag is reported as a string; scene and video type are fixed codes.
        mVideoReportBean.setHasVoice(String.valueOf(mVideo.getMute()));
        mVideoReportBean.setScene(String.valueOf(1));
        mVideoReportBean.setVideoType(String.valueOf(3));
        setVideoReportBean(mVideoReportBean);
    }

    /**
     * 只支持视频开始播放
     */
    public void startVideo() {
        // Nothing happens until a non-empty URL has been set, for example when called before
        // binding.
        if (!TextUtils.isEmpty(mVideoUrl)) {
            start(mVideoUrl, true);
        }
    }

    @Nullable
    @Override
    protected GlideLoadBuild.Builder updateImgBuilder(
            @NonNull GlideLoadBuild.Builder builder) {
        // Load results go to the cover listener. It is null-checked because it may never have been
        // set or may have been cleared by release.
        builder.setOnlyLoadDrawable(true)
                .setGlideLoadListener(new GlideLoadBuild.GlideLoadListener() {
                    @Override
                    public void onReady() {
                        Logger2.log(getLogTag(), "coverImg onReady");
                        if (mCoverImgRenderListener != null) {
                            mCoverImgRenderListener.onReady();
                        }
                    }

                    @Override
                    public void onLoadFailed() {
                        Logger2.log(getLogTag(), "coverImg onLoadFailed");
                        if (mCoverImgRenderListener != null) {
                            mCoverImgRenderListener.onLoadFailed();
                        }
                    }
                });
        return builder;
    }
}
