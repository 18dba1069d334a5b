/*
 * Shares one playback Looper by reference count: the first acquire starts a HandlerThread and
 * later ones reuse its Looper, and the release that brings the count to zero quits the thread, so
 * the next acquire starts a fresh one. All state changes happen under lock.
 */
package unnamed;

import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class LooperHolder {
    private final Object lock;
    @GuardedBy("lock")
    @Nullable
    private Looper looper;
    @GuardedBy("lock")
    @Nullable
    private HandlerThread handlerThread;
    @GuardedBy("lock")
    private int refCount;

    public LooperHolder() {
        throw null;
    }

    public LooperHolder(@Nullable Looper looper) {
        lock = new Object();
        this.looper = null;
        handlerThread = null;
        refCount = 0;
    }

    public final Looper acquire() {
        synchronized (lock) {
            if (looper == null) {
                // A null looper must mean nothing is held and no thread exists.
                Assertions.checkState(refCount == 0 && handlerThread == null);
                handlerThread = new HandlerThread("ExoPlayer:Playback", -16);
                handlerThread.start();
                looper = handlerThread.getLooper();
            }
            refCount++;
            return looper;
        }
    }

    public final void release() {
        synchronized (lock) {
            // Each release must match an earlier acquire; an extra call fails this check.
            Assertions.checkState(refCount > 0);
            refCount--;
            if (refCount == 0 && handlerThread != null) {
                handlerThread.quit();
                handlerThread = null;
                looper = null;
            }
        }
    }
}
