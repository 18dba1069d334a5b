/*
 * Accumulates how long an app-op stays active: an active callback records a start time and sets
 * the tracker's flag, and an inactive callback adds the elapsed milliseconds since that start to
 * the tracker's running duration.
 */
package unnamed;

import android.app.AppOpsManager;

import java.util.Objects;

final class OpActiveChangeListener implements AppOpsManager.OnOpActiveChangedListener {
    final AppOpUsageTracker tracker;

    OpActiveChangeListener(AppOpUsageTracker appOpUsageTracker) {
        Objects.requireNonNull(appOpUsageTracker);
        this.tracker = appOpUsageTracker;
    }

    @Override
    public final void onOpActiveChanged(String op, int uid, String packageName, boolean active) {
        AppOpUsageTracker tracker = this.tracker;
        // Locks the tracker so that the start time, the added duration and the active flag change
        // together for any other code that synchronizes on the same object.
        synchronized (tracker) {
            if (active) {
                tracker.markStart(System.currentTimeMillis());
                tracker.setActive(true);
            } else {
                long currentTimeMillis = System.currentTimeMillis();
                // Skips the add when no start was recorded (0) or the clock went backwards; for
                // example, start 5000 and now 4000 add nothing.
                if (tracker.getStartTime() > 0 && currentTimeMillis >= tracker.getStartTime()) {
                    tracker.addDuration(currentTimeMillis - tracker.getStartTime());
                }
                tracker.setActive(false);
            }
        }
    }
}
