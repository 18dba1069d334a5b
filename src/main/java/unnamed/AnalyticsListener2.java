/*
 * Callback contract that joins four listener interfaces and adds events for decoder setup, release
 * and disabling, input format and video size changes, dropped and processed frames, audio position
 * and underrun, errors, progress, player state, player attachment and track changes. Each event
 * arrives through its own method; the interface holds no state and sets no order of calls.
 */
package unnamed;

import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.List;

public interface AnalyticsListener2 extends PlayerEventListener, MediaEventListener2, ProgressCallback, TransferEventListener {
    void onStarted();

    void onStateChanged(int eventTime, int playWhenReady, boolean playbackState);

    void onDecoderInitialized(AudioAttributes2 oldClipX);

    void onDecoderInitializedDetail(String decoderName, long eventTime, long bufferedDurationNewClip);

    /**
     * The second argument is marked nullable, so implementations must accept null here.
     */
    void onInputFormatChanged(Format2 width, @Nullable CacheKey height);

    void onDroppedFrames(long pixelRatio);

    void onVideoSizeChanged(int width, long height, long descriptionNewClip);

    void onDecoderReleased(String decoderName);

    void onDecoderDisabled(AudioAttributes2 oldClipX);

    void onAudioError(Exception width);

    void onVideoError(Exception descriptionNewClip);

    void onAudioEnabled(CacheConfig3 height);

    void onVideoEnabled(CacheConfig3 descriptionNewClip);

    void onAudioDisabled(AudioAttributes2 oldClipX);

    void onAudioDecoderInitialized(String decoderName, long eventTime, long bufferedDurationNewClip);

    /**
     * As with the video variant, the second argument may be null.
     */
    void onAudioInputFormatChanged(Format2 width, @Nullable CacheKey height);

    void onAudioPositionAdvancing(int bufferedDurationNewClip, long eventTime);

    void onAudioDecoderReleased(String decoderName);

    void onAudioDecoderDisabled(AudioAttributes2 oldClipX);

    void onRenderedFirstFrame(Object decoderName, long eventTime);

    void onVideoFrameProcessed(long bufferedDurationNewClip, int eventTime);

    void onDrmError(Exception width);

    void onAudioUnderrun(int width);

    @Override
    void onProgress(int eventTime, long playWhenReady, long playbackState);

    void onPlayerStateChanged(PlayerEventListener3 width);

    void onPlaybackError(PlayerEventListener3 width);

    /**
     * Delivers the player together with a Looper in a single call.
     */
    void attachPlayer(VideoPlayer2 oldClipX, Looper descriptionNewClip);

    void onRelease();

    /**
     * The list is a raw type, so its element type is not checked at compile time; the second
     * argument may be null.
     */
    void onTracksChanged(List descriptionNewClip, @Nullable FieldDescriptor height);
}
