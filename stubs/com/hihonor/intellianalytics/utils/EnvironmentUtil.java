// Stand-in for the intelligence-analytics SDK's EnvironmentUtil (com.hihonor.intellianalytics.utils):
// holds the application context.
package com.hihonor.intellianalytics.utils;

import android.content.Context;

public final class EnvironmentUtil {
    private static volatile Context sAppContext;

    private EnvironmentUtil() {
    }

    public static void setAppContext(Context context) {
        sAppContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
