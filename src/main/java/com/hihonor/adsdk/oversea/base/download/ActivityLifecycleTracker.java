/*
 * Forwards each activity lifecycle event to the AdActivityManager singleton once registered as
 * application lifecycle callbacks. Create, resume, pause and destroy pass the activity itself,
 * while start and stop pass nothing, so the manager sees those two events without knowing which
 * activity caused them.
 */
package com.hihonor.adsdk.oversea.base.download;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.AdActivityManager;
import com.hihonor.adsdk.oversea.base.dialog.DialogManager2;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        AdActivityManager.getInstance().onCreated(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        AdActivityManager.getInstance().onStarted();
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        AdActivityManager.getInstance().onResumed(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        AdActivityManager.getInstance().onPaused(activity);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        AdActivityManager.getInstance().onStopped();
    }

    /**
     * State saving is not forwarded, so nothing reaches the manager here.
     */
    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        AdActivityManager.getInstance().onDestroyed(activity);
        // Runs after the manager has been told of the destruction, and asks DialogManager2 to
        // dismiss dialogs for this activity.
        DialogManager2.getInstance().dismissDialogs(activity);
    }
}
