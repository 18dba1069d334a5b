package unnamed;

import android.app.Activity;

import com.hihonor.android.thememanager.NetDialogFragment;

/**
 * A Runnable whose action is fixed by taskId, run later on the main thread: task 1 sends the given
 * activity to the offline page (NetDialogFragment.onStartOfflineDelayed).
 */
public final class StartOfflineRunnable implements Runnable {
    public final Object target;
    public final int taskId;

    public StartOfflineRunnable(Object target, int taskId) {
        this.target = target;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        if (this.taskId == 1) {
            NetDialogFragment.onStartOfflineDelayed((Activity) this.target);
        }
    }
}
