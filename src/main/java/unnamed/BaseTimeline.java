/*
 * Abstract player base that implements VideoPlayer2 by leaving nearly every query and control to
 * subclasses. It derives only isPlaying and seekTo, and it builds both from abstract methods.
 * Subclasses supply the state getters, the current window index and seekToWindow. The two final
 * methods then stay consistent with whatever those methods report.
 */
package unnamed;

import android.os.Looper;
import android.view.Surface;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

public abstract class BaseTimeline implements VideoPlayer2 {
    /**
     * One Window2 per instance, created at construction and reachable by subclasses. Being final,
     * it is never reassigned.
     */
    protected final Window2 window = new Window2();

    protected BaseTimeline() {
    }

    /**
     * The only seek hook. seekTo always calls it with the current window index, so subclasses
     * implement seeking within a window here.
     */
    protected abstract void seekToWindow(int index, long positionMs);

    @Override // unnamed.VideoPlayer2
    public abstract void addListener(PlayerEventListener listener);

    @Override // unnamed.VideoPlayer2
    public abstract int getAudioSessionId();

    @Override // unnamed.VideoPlayer2
    public abstract Looper getApplicationLooper();

    @Override // unnamed.VideoPlayer2
    public abstract int getBufferedPercentage();

    @Override // unnamed.VideoPlayer2
    public abstract long getBufferedPosition();

    @Override // unnamed.VideoPlayer2
    public abstract TrackGroups getCurrentTracks();

    @Override // unnamed.VideoPlayer2
    public abstract int getCurrentWindowIndex();

    @Override // unnamed.VideoPlayer2
    public abstract Timeline getMediaMetadata();

    @Override // unnamed.VideoPlayer2
    public abstract boolean getPlayWhenReady();

    @Override // unnamed.VideoPlayer2
    public abstract int getPlaybackState();

    @Override // unnamed.VideoPlayer2
    public abstract int getRepeatMode();

    @Override // unnamed.VideoPlayer2
    public abstract Event getTrackSelector();

    @Override // unnamed.VideoPlayer2
    public abstract int getVideoHeight();

    // Playing means: state 3, play-when-ready set, and a zero value from the third check.
    @Override // unnamed.VideoPlayer2
    public final boolean isPlaying() {
        // The checks short-circuit in order: a playback state other than 3 returns false without
        // calling getPlayWhenReady or getRepeatMode. The method is final, so subclasses change its
        // result only through those three getters.
        return getPlaybackState() == 3 && getPlayWhenReady() && getRepeatMode() == 0;
    }

    @Override // unnamed.VideoPlayer2
    public abstract void prepare();

    @Override // unnamed.VideoPlayer2
    public abstract void removeListener(PlayerEventListener listener);

    @Override // unnamed.VideoPlayer2
    public abstract void setPlayWhenReady(boolean playWhenReady);

    @Override // unnamed.VideoPlayer2
    public abstract void setVideoSurface(@Nullable Surface surface);

    /**
     * The annotation documents an expected range of 0.0 to 1.0 inclusive. Nothing in this class
     * enforces it.
     */
    @Override // unnamed.VideoPlayer2
    public abstract void setVolume(@FloatRange(from = 0.0d, to = 1.0d) float volume);

    @Override // unnamed.VideoPlayer2
    public abstract void stop();

    @Override // unnamed.VideoPlayer2
    public abstract boolean isCurrentMediaItemDynamic();

    @Override // unnamed.VideoPlayer2
    public abstract long getCurrentLiveOffset();

    @Override // unnamed.VideoPlayer2
    public abstract long getTotalBufferedDuration();

    @Override // unnamed.VideoPlayer2
    public abstract boolean isLoading();

    @Override // unnamed.VideoPlayer2
    public abstract int getCurrentPeriodIndex();

    @Override // unnamed.VideoPlayer2
    public abstract long getContentPosition();

    @Override // unnamed.VideoPlayer2
    public abstract long getDuration();

    @Override // unnamed.VideoPlayer2
    public final void seekTo(long positionMs) {
        // Keeps a position-only seek inside the current window: with window 2 and 5000 ms this
        // becomes seekToWindow(2, 5000).
        seekToWindow(getCurrentWindowIndex(), positionMs);
    }
}
