/*
 * Adapts the video of a Google Mobile Ads native ad to the SDK's AdVideo interface. The
 * constructor keeps the ad's MediaContent and registers VideoController lifecycle callbacks. Those
 * callbacks set an integer playerState and forward each event to whichever OnVideoPlayListener is
 * set when the event fires. All playback commands pass through withVideoController, so they act
 * only when the ad has video and custom controls are enabled. getVideoView lazily builds one
 * shared MediaView, and releaseResources clears the listener, the view and the content.
 */
package com.hihonor.adsdk.oversea.adapter.admob.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.api.AdVideo;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.ValueCallback2;
import com.hihonor.adsdk.oversea.common.utils.NullableUtils;
import com.hihonor.adsdk.oversea.common.utils.ViewUtils2;
import com.hihonor.adsdk.oversea.common.video.AdVideoSize;
import com.hihonor.adsdk.oversea.common.video.OnVideoPlayListener;


public class AdmobFeedVideo implements AdVideo {
    private static final String TAG = "AdmobVideoImpl";

    /**
     * 为1时才提供视频View
     */
    private final int mode;

    /**
     * Null when the ad was null or after releaseResources; hasVideo or a null check guards every
     * use.
     */
    private MediaContent mediaContent;
    private OnVideoPlayListener videoPlayListener;
    private MediaView mediaView;
    /**
     * Written by setVideoListener (2), the lifecycle callbacks (3, 4, 5, 8) and releaseResources
     * (0); getPlayerState returns it unchanged.
     */
    private int playerState = 0;

    public AdmobFeedVideo(NativeAd nativeAd, int mode) {
        mediaContent = nativeAd != null ? nativeAd.getMediaContent() : null;
        this.mode = mode;
        // Registered once here, so events that arrive before setVideoListener still update
        // playerState but reach no listener.
        registerLifecycleCallbacks();
    }

    @Override
    public int getAutoPlay() {
        return 1;
    }

    @Override
    public void start() {
        withVideoController(VideoController::play);
    }

    @Override
    public void start(boolean flag) {
        withVideoController(VideoController::play);
    }

    @Override
    public boolean isMuted() {
        // Short-circuits to false without video, so a released or video-less ad reads as not
        // muted.
        return hasVideo() && mediaContent.getVideoController().isMuted();
    }

    @Override
    public int getPlayerState() {
        return playerState;
    }

    @Override
    public View getVideoView(AdVideoSize reserved) {
        // reserved参数不使用，直接调用无参数的方法获取视频View
        return getVideoView();
    }

    public long getDuration() {
        // The float duration is cast and truncated toward zero, e.g. 12.9 becomes 12; without
        // video the result is 0.
        return hasVideo() ? (long) mediaContent.getDuration() : 0L;
    }

    @Override
    public View getPureVideoView(AdVideoSize reserved) {
        // reserved参数不使用，直接调用无参数的方法获取视频View
        return getVideoView();
    }

    @Override
    public View getPureVideoView() {
        // 直接调用获取视频View方法
        return getVideoView();
    }

    @Override
    public View getVideoView() {
        // With mode other than 1 or no video content the caller gets null and must handle it.
        if (hasVideo() && mode == 1) {
            Logger2.debug(TAG, "getVideoView playState "
                    + mediaContent.getVideoController().getPlaybackState());
            // Built once and reused, so all four view getters return the same instance until
            // releaseResources clears it.
            if (mediaView == null) {
                mediaView = new MediaView(HnAds.get().getContext());
                mediaView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                mediaView.setMediaContent(mediaContent);
            }
            return mediaView;
        }
        return null;
    }

    @Override
    public void resume() {
        withVideoController(VideoController::play);
    }

    @Override
    public void replay() {
        withVideoController(VideoController::play);
    }

    @Override
    public void pause() {
        withVideoController(VideoController::pause);
    }

    @Override
    public void releasePlayer() {
        withVideoController(VideoController::stop);
    }

    @Override
    public void setVideoCoverScaleType(ImageView.ScaleType type) {
        Logger2.warn(TAG, "setVideoCoverScaleType ignore");
    }

    @Override
    public void setMuted(boolean isMuted) {
        withVideoController(controller -> setVideoMuted(isMuted, controller));
    }

    /**
     * 生成视频播放器的生命周期回调，并设置到{@link VideoController}中。
     */
    private void registerLifecycleCallbacks() {

        final VideoController controller = mediaContent != null
                ? mediaContent.getVideoController() : null;
        if (controller == null) {
            return;
        }
        controller.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                Logger2.debug(TAG, "onVideoEnd " + controller.getPlaybackState());
                // Setting 8 lets onVideoPause skip a pause event that follows the end.
                playerState = 8;
                // videoPlayListener is read when the event fires, so a listener set or replaced
                // later receives later events.
                NullableUtils.ifPresent(videoPlayListener, OnVideoPlayListener::onVideoEnd);
            }

            @Override
            public void onVideoMute(boolean isMuted) {
                Logger2.debug(TAG, "onVideoMute isMuted:" + isMuted);
                NullableUtils.ifPresent(videoPlayListener, listener -> notifyMute(isMuted, listener));
            }

            private static void notifyMute(boolean isMuted, OnVideoPlayListener listener) {
                listener.onVideoMute(isMuted);
            }

            @Override
            public void onVideoPause() {
                Logger2.debug(TAG, "onVideoPause = " + playerState + " "
                        + controller.getPlaybackState());
                // 播放完成后不再回调暂停
                if (playerState == 8) {
                    return;
                }
                playerState = 5;
                NullableUtils.ifPresent(videoPlayListener, OnVideoPlayListener::onVideoPause);
            }

            @Override
            public void onVideoPlay() {
                Logger2.debug(TAG, "onVideoPlay " + controller.getPlaybackState());
                // Overwrites an earlier 8, so after a replay pauses are reported again; note this
                // maps to the listener's onVideoStart.
                playerState = 4;
                NullableUtils.ifPresent(videoPlayListener, OnVideoPlayListener::onVideoStart);
            }

            @Override
            public void onVideoStart() {
                Logger2.debug(TAG, "onVideoStart " + controller.getPlaybackState());
                playerState = 3;
                NullableUtils.ifPresent(videoPlayListener, OnVideoPlayListener::onVideoPrepared);
            }
        });
    }

    /**
     * 设置视频播放监听
     *
     * @param listener 监听
     */
    @Override
    public void setVideoListener(OnVideoPlayListener listener) {
        // Stored before the video check, so it is kept even when the ad has no video.
        videoPlayListener = listener;
        if (!hasVideo()) {
            return;
        }
        // Sends a one-off onVideoPrepared only while the state is still 0; e.g. a second listener
        // set after the first (state now 2) or after playback began gets no prepared call.
        if (playerState == 0) {
            Logger2.debug(TAG, "setVideoListener onVideoPrepared");
            playerState = 2;
            NullableUtils.ifPresent(listener, OnVideoPlayListener::onVideoPrepared);
        }
    }

    /**
     * @param action 对视频播放器的调用
     */
    private void withVideoController(@NonNull ValueCallback2<VideoController> action) {
        if (hasVideo()) {
            VideoController controller = mediaContent.getVideoController();
            // Commands are dropped without logging when custom controls are disabled, even if the
            // ad has video.
            if (controller.isCustomControlsEnabled()) {
                action.onValue(controller);
            }
        }
    }

    /**
     * 判断GMS广告是否有视频内容
     *
     * @return true 包含视频素材 false 不包含视频素材
     */
    public boolean hasVideo() {
        return mediaContent != null && mediaContent.hasVideoContent();
    }

    /**
     * 将回调解绑并释放缓存的引用
     */
    public void releaseResources() {
        playerState = 0;
        videoPlayListener = null;
        if (mediaView != null) {
            // Unbinds the content and takes the view out of its parent before the reference is
            // dropped.
            mediaView.setMediaContent(null);
            ViewUtils2.removeFromParent(mediaView);
            mediaView = null;
        }
        // From here hasVideo is false, so isMuted, getDuration, getVideoView and all playback
        // commands fall back to false, 0, null or a no-op.
        mediaContent = null;
    }


    public static void setVideoMuted(boolean isMuted, VideoController videoController) {
        muteController(isMuted, videoController);
    }

    private static void muteController(boolean isMuted, VideoController videoController) {
        videoController.mute(isMuted);
    }
}
