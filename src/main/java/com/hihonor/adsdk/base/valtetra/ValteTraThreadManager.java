/*
 * Runs Runnables on one background HandlerThread named LOOP_DATA_PULSE, posting them with a delay
 * and optional removal of earlier copies. The thread and its handler start on the first post and
 * stop in quitHandlerThread, after which the next post starts a fresh thread. The initialized
 * flag, checked and changed under the class lock, keeps creation and shutdown from overlapping.
 */
package com.hihonor.adsdk.base.valtetra;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.common.log.AdLogger;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.MainLooperHandler;

public class ValteTraThreadManager {

    private static final String TAG = "ValteTraThreadManager";
    private static volatile HandlerThread handlerThread;
    private static volatile MainLooperHandler handler;
    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    @NonNull
    private static Handler ensureHandler() {
        // The first check avoids locking once running; the second inside the lock stops two
        // threads from each starting a thread.
        if (!initialized.get()) {
            synchronized (ValteTraThreadManager.class) {
                if (!initialized.get()) {
                    AdLogger.d(TAG, "ValteTraThreadManager HandlerThread not init");
                    handlerThread = new HandlerThread("LOOP_DATA_PULSE");
                    handlerThread.start();
                    // Bound to the new thread's looper, so posted work runs on that thread;
                    // getLooper waits until the looper is ready.
                    handler = new MainLooperHandler(handlerThread.getLooper());
                    initialized.set(true);
                }
            }
        }
        return handler;
    }

    public static void postDelayedTask(Runnable runnable, long delayMillis, boolean removeExisting) {
        // Reads the volatile field once into a local, so a concurrent quit that nulls it cannot
        // make the later calls hit null.
        Handler currentHandler = handler;
        if (currentHandler == null) {
            currentHandler = ensureHandler();
        }
        // Removing pending posts of the same Runnable instance first leaves only one queued;
        // posting one runnable twice with true leaves a single run, timed from the second post.
        if (removeExisting) {
            currentHandler.removeCallbacks(runnable);
        }
        currentHandler.postDelayed(runnable, delayMillis);
    }

    public static void removeTask(Runnable runnable) {
        // Does not start the thread; with nothing created there is nothing to remove.
        Handler currentHandler = handler;
        if (currentHandler != null) {
            currentHandler.removeCallbacks(runnable);
        }
    }

    public static void quitHandlerThread() {
        synchronized (ValteTraThreadManager.class) {
            // compareAndSet makes shutdown happen once per start; quitSafely still runs messages
            // already due but drops delayed ones.
            if (initialized.compareAndSet(true, false) && handlerThread != null) {
                handlerThread.quitSafely();
                handlerThread = null;
                handler = null;
            }
        }
    }
}
