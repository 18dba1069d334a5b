// Stand-in for the vendor framework's ActivityManagerEx (com.hihonor.android.app): current user and
// window mode from the platform; the system's activity/app-switch notifiers are not available here,
// so registered notifiers are only kept (plain stand-in).
package com.hihonor.android.app;

import android.app.Activity;
import android.app.ActivityManager;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ActivityManagerEx {
    private static final List<IHwActivityNotifierEx> NOTIFIERS = new CopyOnWriteArrayList<>();

    private ActivityManagerEx() {
    }

    public static int getCurrentUser() {
        return ActivityManager.getCurrentUser();
    }

    /** The platform windowing mode of the activity (WindowConfiguration.WINDOWING_MODE_*). */
    public static int getActivityWindowMode(Activity activity) {
        if (activity == null) {
            return 0;
        }
        return activity.getResources().getConfiguration().windowConfiguration.getWindowingMode();
    }

    public static boolean registerAppSwitchNotifier(IHwActivityNotifierEx notifier, AppNotifierFilter filter) {
        return notifier != null && NOTIFIERS.add(notifier);
    }

    public static void registerHwActivityNotifier(IHwActivityNotifierEx notifier, String reason) {
        if (notifier != null) {
            NOTIFIERS.add(notifier);
        }
    }

    public static void unregisterHwActivityNotifier(IHwActivityNotifierEx notifier) {
        NOTIFIERS.remove(notifier);
    }
}
