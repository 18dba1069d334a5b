/*
 * Defines the contract for a media player: choosing data sources (plain URIs or URIs with a DRM
 * key), attaching a listener, controlling playback, reading positions and buffering, and
 * releasing. Subclasses supply all player behaviour. The class itself holds only two static
 * counters, shared by every subclass. Subclasses update them through the protected getters, and
 * callers read them through the public count methods.
 */
package unnamed;

import android.net.Uri;
import android.view.Surface;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractMediaPlayer {
    /**
     * Because it is static, one count covers every instance of every subclass. It changes only
     * when a subclass increments the AtomicInteger returned by getInstanceCounter.
     */
    private static final AtomicInteger instanceCounter = new AtomicInteger(0);
    /**
     * Follows the same rule as instanceCounter, updated by subclasses through getReleaseCounter.
     */
    private static final AtomicInteger releaseCounter = new AtomicInteger(0);

    public abstract long getBufferedPosition();

    public abstract void setDataSourceUris(Uri[] userSelectUris, String userDefineExtension);

    public abstract void setDataSourceWithDrm(Uri[] userSelectUris, String userDefineExtension, ByteBuffer drmKey, boolean forceWidevinel1);

    public abstract void setListener(PlayerListener audioListener);

    public abstract void setRepeatMode(int repeatMode);

    /**
     * Returns the live counter rather than its value, so a subclass can change it atomically.
     * getInstanceCount only reads a snapshot of it.
     */
    protected static AtomicInteger getInstanceCounter() {
        return instanceCounter;
    }

    protected static AtomicInteger getReleaseCounter() {
        return releaseCounter;
    }

    public static int getInstanceCount() {
        return instanceCounter.get();
    }

    public static int getReleaseCount() {
        return releaseCounter.get();
    }

    public abstract int getPlaybackState();

    public abstract long getDuration();

    public abstract void setPlayWhenReady(boolean readyToPlay);

    public abstract void setAudioStreamType(int audioStreamType);

    public abstract void setVideoScalingMode(int videoScalingMode);

    public abstract long getCurrentPosition();

    public abstract long getTotalBufferedDuration();

    public abstract void seekTo(long positionMs);

    public abstract long getContentPosition();

    public abstract int getRendererCount();

    public abstract void setLooping(boolean looping);

    public abstract long getSeekPosition();

    public abstract long getLastUpdateTime();

    @Nullable
    public abstract Integer getAudioSessionId();

    public abstract void setSeekMode(int seekMode);

    public abstract boolean isPlaying();

    public abstract void setAudioSessionIdValue(@Nullable Integer audioSessionId);

    public abstract void prepare();

    public abstract void setPriority(int priorityMode);

    public abstract void setVideoSurface(Surface surface, boolean force) throws IOException;

    public abstract void setVolume(float volume, boolean notify) throws IOException;

    public abstract void release();
}
