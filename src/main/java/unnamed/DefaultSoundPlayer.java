/*
 * Plays sound files through one lazily created SoundPool, caching each path's sample ID, and
 * vibrates on request. setContext must come first, because it creates the path-to-sample map that
 * loadSound and playSound use. onDestroy releases the pool and resets the context and map so that
 * setContext can run again. playSound keeps the last stream ID so that a new sound can stop the
 * old one.
 */
package unnamed;

import android.content.Context;
import android.media.SoundPool;
import android.os.Vibrator;

import java.util.HashMap;

public class DefaultSoundPlayer implements SoundController {

    private SoundPool soundPool;
    protected Context context;

    /**
     * Stream of the last play call; 0 means there is none to stop.
     */
    private int streamId = 0;
    private HashMap<String, Integer> soundIds = null;
    protected boolean vibrateEnabled = true;

    protected DefaultSoundPlayer() {
    }

    public static DefaultSoundPlayer createInstance() {
        return new DefaultSoundPlayer();
    }

    public SoundPool getSoundPool() {
        if (this.soundPool == null) {
            // Up to 10 streams at once on stream type 3, the music stream.
            this.soundPool = new SoundPool(10, 3, 0);
        }
        return this.soundPool;
    }

    @Override // unnamed.SoundController
    public boolean isEnableSound() {
        return true;
    }

    @Override // unnamed.SoundController
    public boolean isEnableVibrate() {
        return this.vibrateEnabled;
    }

    @Override // unnamed.SoundController
    public void loadSound(String path) {
        // Priority 1; load returns the sample ID at once, before loading finishes.
        this.soundIds.put(path, Integer.valueOf(getSoundPool().load(path, 1)));
    }

    @Override // unnamed.SoundController
    public void onDestroy() {
        // Without a context nothing was set up, so a repeated call does nothing.
        if (this.context == null) {
            return;
        }
        releaseSoundPool();
        this.soundIds.clear();
        this.soundIds = null;
        this.context = null;
    }

    @Override // unnamed.SoundController
    public void playSound(String path, float volume, boolean loop, boolean overlap) {
        if (!isEnableSound()) {
            return;
        }
        if (!CommonUtils2.fileExists(path)) {
            AbstractLogger.getInstance().i("playSound,path(" + path + ") is not exist");
            return;
        }
        // Unless overlapping is allowed, stop the stream that is still playing
        if (!overlap && this.streamId != 0) {
            getSoundPool().stop(this.streamId);
            this.streamId = 0;
        }
        // -1 makes SoundPool loop until stopped, and 0 plays the sound once.
        int loopCount = loop ? -1 : 0;
        Integer soundId = this.soundIds.get(path);
        if (soundId == null) {
            loadSound(path);
            final int sampleId = this.soundIds.get(path).intValue();
            // The sample is loaded asynchronously, so play it once loading has completed.
            getSoundPool().setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool pool, int id, int status) {
                    // Status 0 means the load succeeded; other samples that finish loading are
                    // ignored.
                    if (id == sampleId && status == 0) {
                        DefaultSoundPlayer.this.streamId = pool.play(id, volume, volume, 0, loopCount, 1.0f);
                    }
                }
            });
            return;
        }
        // For an already loaded path, play at once at normal rate with equal left and right
        // volume.
        this.streamId = getSoundPool().play(soundId.intValue(), volume, volume, 0, loopCount, 1.0f);
    }

    public void releaseSoundPool() {
        if (this.soundPool == null) {
            return;
        }
        this.soundPool.release();
        this.soundPool = null;
    }

    @Override // unnamed.SoundController
    public void setContext(Context context) {
        // A second call before onDestroy keeps the first context and map.
        if (this.context != null) {
            return;
        }
        this.context = context;
        this.soundIds = new HashMap<>();
    }

    @Override // unnamed.SoundController
    public void setVibrateEnable(boolean enable) {
        this.vibrateEnabled = enable;
    }

    @Override // unnamed.SoundController
    public void vibrate(long duration) {
        if (!isEnableVibrate()) {
            return;
        }
        // Any exception, including one raised when no context is set, is logged instead of thrown.
        try {
            ((Vibrator) this.context.getSystemService("vibrator")).vibrate(duration);
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("vibrate error: "), AbstractLogger.getInstance(), "DefaultSoundVibrateUtil");
        }
    }
}
