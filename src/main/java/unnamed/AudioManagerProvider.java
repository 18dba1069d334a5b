/*
 * Returns the system audio service as an AudioManager, looked up through the application context
 * and stored in a static field. When the calling thread has a looper that is not the main one, the
 * lookup goes to the executor from ExecutorHolder and the caller blocks on a ClientConfig3 until
 * access$6900 stores the result and opens it. Otherwise the lookup runs on the calling thread.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import androidx.annotation.Nullable;

public final class AudioManagerProvider {
    @Nullable
    static AudioManager cachedAudioManager;

    // Loads the audio manager on the executor thread and signals the waiting caller.
    static void access$6900(Context context, ClientConfig3 condition) {
        cachedAudioManager = (AudioManager) context.getSystemService("audio");
        condition.open();
    }

    /**
     * The class-level lock makes concurrent callers take turns, and it stays held while one caller
     * waits in block().
     */
    public static synchronized AudioManager getAudioManager(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            cachedAudioManager = null;
        }
        AudioManager audioManager = cachedAudioManager;
        if (audioManager != null) {
            return audioManager;
        }
        Looper myLooper = Looper.myLooper();
        // A thread with no looper at all takes the direct path below, as the main thread does.
        if (myLooper != null && myLooper != Looper.getMainLooper()) {
            // Off the main thread: load on the executor and wait for it.
            ClientConfig3 clientConfig3 = new ClientConfig3(Clock.SYSTEM_CLOCK);
            ExecutorHolder.getExecutor().execute(new ContextActionRunnable(applicationContext, clientConfig3));
            clientConfig3.block();
            // This is read only after block() returns, so it sees the value stored before the
            // condition was opened.
            AudioManager loaded = cachedAudioManager;
            if (loaded == null) {
                throw null;
            }
            return loaded;
        }
        AudioManager systemService = (AudioManager) applicationContext.getSystemService("audio");
        cachedAudioManager = systemService;
        if (systemService == null) {
            throw null;
        }
        return systemService;
    }
}
