/*
 * Deferred save-state event: it captures an activity and its bundle, then replays them to any
 * lifecycle callbacks passed to dispatchSaveInstanceState.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

final class SaveStateCallback implements LifecycleCallbackTask {
    final Activity activity;
    final Bundle bundle;

    /**
     * The tracker argument is accepted but not kept. Only the activity and bundle are stored for
     * the later dispatch.
     */
    SaveStateCallback(ActivityLifecycleTracker tracker, Activity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public final void dispatchSaveInstanceState(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        activityLifecycleCallbacks.onActivitySaveInstanceState(this.activity, this.bundle);
    }
}
