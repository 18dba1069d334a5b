// Stand-in for the analytics SDK's SystemUtils (com.hihonor.hianalytics.util): the application, and error
// texts without personal data (class name only).
package com.hihonor.hianalytics.util;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.os.PowerManager;

/**
 * isScreenOn gives false when the application or its PowerManager is unavailable.
 */
public final class SystemUtils {
    private SystemUtils() {
    }

    public static Application getApplication() {
        return ActivityThread.currentApplication();
    }

    public static Context getContext() {
        return getApplication();
    }

    public static boolean isScreenOn() {
        Application app = getApplication();
        PowerManager pm = app == null ? null : app.getSystemService(PowerManager.class);
        return pm != null && pm.isInteractive();
    }

    public static String getDesensitizedException(Throwable t) {
        return t == null ? "" : t.getClass().getName();
    }

    public static String describeError(Throwable t) {
        return getDesensitizedException(t);
    }
}
