/*
 * Reports the media stream volume as a 0 to 1 fraction and keeps a per-instance volume level and
 * mute flag. getVolume can serve a process-wide cached reading. The cache is shared by all
 * callers, guarded by a static lock, and reused only while younger than a configured duration. The
 * instance state is guarded by the instance monitor, and negative levels are replaced by 1.0 on
 * read.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

public final class VolumeController {
    private static final Object lock = new Object();
    /**
     * -1 marks that no reading has been cached yet; real readings are 0 or above.
     */
    private static volatile float cachedVolume = -1.0f;
    private static volatile long lastUpdateTime = 0;
    private float volumeLevel = 1.0f;
    private boolean muted = false;

    public static float getVolume(Context context) {
        ConfigKey configKey = ConfigKeys.VOLUME_CACHE_ENABLED;
        boolean booleanValue = ((Boolean) ServiceRegistry.getInstance().getValue(configKey)).booleanValue();
        float volume = 0.0f;
        if (booleanValue) {
            long currentTimeMillis = ServiceLocator4.getClock().currentTimeMillis();
            ConfigKey configKey2 = ConfigKeys.VOLUME_CACHE_DURATION_MS;
            // With a duration of 1000 ms and a last update at 5000, a call at 5800 reuses the
            // cache, while a call at 6000 refreshes it because 1000 is not below 1000.
            long cacheDuration = ((Integer) ServiceRegistry.getInstance().getValue(configKey2)).intValue();
            // Lock-free fast path, which relies on both fields being volatile.
            if (cachedVolume != -1.0f && currentTimeMillis - lastUpdateTime < cacheDuration) {
                volume = cachedVolume;
            } else {
                synchronized (lock) {
                    long now = ServiceLocator4.getClock().currentTimeMillis();
                    // Rechecks under the lock so that threads that queued behind a refresh reuse
                    // its result instead of querying the AudioManager again.
                    if (cachedVolume != -1.0f && now - lastUpdateTime < cacheDuration) {
                        volume = cachedVolume;
                    } else {
                        AudioManager audioManager = (AudioManager) context.getSystemService("audio");
                        if (audioManager == null) {
                            // Caches 0 with a fresh timestamp, so a missing AudioManager is not
                            // queried again until the cache expires; volume stays 0 for this call.
                            cachedVolume = 0.0f;
                            lastUpdateTime = now;
                        } else {
                            cachedVolume = readStreamVolume(audioManager);
                            lastUpdateTime = now;
                            volume = cachedVolume;
                        }
                    }
                }
            }
            return volume;
        }
        // With caching disabled, every call queries the AudioManager and touches no static state.
        AudioManager audioManager2 = (AudioManager) context.getSystemService("audio");
        if (audioManager2 == null) {
            return 0.0f;
        }
        return readStreamVolume(audioManager2);
    }

    private final boolean isVolumeValid() {
        boolean z;
        synchronized (this) {
            if (this.volumeLevel >= 0.0f) {
                z = true;
            } else {
                z = false;
            }
        }
        return z;
    }

    private static float readStreamVolume(AudioManager audioManager) {
        // For example, 5 out of 15 gives 0.333.
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Without this guard, float division by zero would give NaN or Infinity instead of a
        // fraction.
        if (streamMaxVolume == 0) {
            return 0.0f;
        }
        return (float) streamVolume / streamMaxVolume;
    }

    public final synchronized void setVolumeLevel(float f) {
        this.volumeLevel = f;
    }

    public final float getVolumeLevel() {
        synchronized (this) {
            // The nested synchronized call re-enters the same monitor, which Java allows.
            if (!isVolumeValid()) {
                // A negative stored level, such as from setVolumeLevel(-1), reads back as full
                // volume.
                return 1.0f;
            }
            return this.volumeLevel;
        }
    }

    public final synchronized void setMuted(boolean z) {
        this.muted = z;
    }

    public final synchronized boolean isMuted() {
        return this.muted;
    }
}
