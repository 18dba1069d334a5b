/*
 * Declares the operations of a video sink. They cover lifecycle (enable, reset, release, flush),
 * the output surface, input registration and frame handling, rendering with timestamps, playback
 * speed and frame rate, effects and listeners. Implementations supply all behavior.
 */
package unnamed;

import android.view.Surface;

import androidx.annotation.FloatRange;

import com.google.android.gms.internal.ads.zzaeb;

import java.util.List;
import java.util.concurrent.Executor;

public interface VideoSink2 {
    void clearOutputSurface();

    void clearPendingState();

    void enable();

    void flush();

    Surface getOutputSurface();

    /**
     * May throw the checked zzaeb while a frame of the given format is handled.
     */
    boolean handleInputFrame(Format2 format) throws zzaeb;

    boolean isInitialized();

    boolean isReady();

    void setStreamOffset(long offset);

    void onStreamEnded();

    /**
     * May throw zzaeb. It receives the playback position and elapsed realtime as longs.
     */
    void processInput(long position, long elapsedRealtime) throws zzaeb;

    void registerInput(int inputType, Format2 format, long startPosition, int flags, List effects);

    boolean renderFrame(long timestamp, TickListener tickListener);

    void reset();

    void release();

    void setEffects(List effects);

    void setFrameRate(int frameRate);

    void setListener(VideoSinkCallback listener, Executor executor);

    void setOutputSurface(Surface surface, ImageSize size);

    void setPendingEffectsEnabled(boolean enabled);

    /**
     * The annotation requires a speed strictly greater than zero.
     */
    void setPlaybackSpeed(@FloatRange(from = 0.0d, fromInclusive = false) float speed);

    boolean setStreamTimestamps(boolean enabled);

    void setTemporaryEnabled(boolean enabled);

    void setVideoSinkListener(VideoFrameListener videoFrameListener);
}
