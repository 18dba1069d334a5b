/*
 * Carries one activity and its saved-state bundle so that, when zza is handed a lifecycle
 * callbacks object, it replays onActivityCreated with exactly those two values.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Objects;

final class ActivityCreatedDispatcher implements nh7 {
    final Activity activity;
    final Bundle savedInstanceState;

    ActivityCreatedDispatcher(oh7 owner, Activity activity, Bundle bundle) {
        this.activity = activity;
        this.savedInstanceState = bundle;
        // The owner is only null-checked, never stored; a null owner throws NullPointerException
        // after both fields are assigned.
        Objects.requireNonNull(owner);
    }

    @Override
    public final void zza(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        activityLifecycleCallbacks.onActivityCreated(this.activity, this.savedInstanceState);
    }
}
