/*
 * Keeps each timer as a self-posting Runnable on one main-thread Handler, with its delay at the
 * same index in a parallel list so resume can post it again.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs actions on the main thread after a delay in milliseconds, once or again and again. pause
 * holds every timer, resume starts them again, clear drops them all.
 */
public class TimerManager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Runnable> timers = new ArrayList<>();
    private final List<Integer> delays = new ArrayList<>();
    private boolean paused;

    public void add(int delayMs, boolean loop, Runnable action) {
        // A one-slot array lets the lambda refer to itself for reposting and removal.
        Runnable[] self = new Runnable[1];
        self[0] = () -> {
            action.run();
            if (loop) {
                // Not reposted once paused or dropped by clear, even when that happens inside its
                // own action.
                if (!paused && timers.contains(self[0])) {
                    handler.postDelayed(self[0], delayMs);
                }
            } else {
                int i = timers.indexOf(self[0]);
                if (i >= 0) {
                    timers.remove(i);
                    // remove(int) drops by position, keeping the two lists aligned.
                    delays.remove(i);
                }
            }
        };
        timers.add(self[0]);
        delays.add(delayMs);
        if (!paused) {
            handler.postDelayed(self[0], delayMs);
        }
    }

    public void pause() {
        paused = true;
        handler.removeCallbacksAndMessages(null);
    }

    public void resume() {
        if (!paused) {
            return;
        }
        paused = false;
        for (int i = 0; i < timers.size(); i++) {
            // Each timer restarts with its full delay: a 1000 ms timer paused 600 ms in fires 1000
            // ms after resume.
            handler.postDelayed(timers.get(i), delays.get(i));
        }
    }

    public void clear() {
        handler.removeCallbacksAndMessages(null);
        timers.clear();
        delays.clear();
    }
}
