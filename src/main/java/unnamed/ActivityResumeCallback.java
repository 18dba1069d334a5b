/*
 * Holds an activity and reports it as resumed to each lifecycle callbacks object passed to
 * dispatch; the owner registry is only null-checked at construction and is not kept.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import java.util.Objects;

final class ActivityResumeCallback implements LifecycleCallbackAction {
    final Activity activity;

    ActivityResumeCallback(LifecycleCallbackRegistry owner, Activity activity) {
        this.activity = activity;

        Objects.requireNonNull(owner);
    }

    @Override
    public final void dispatch(Application.ActivityLifecycleCallbacks callbacks) {
        callbacks.onActivityResumed(this.activity);
    }
}
