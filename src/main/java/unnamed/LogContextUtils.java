/*
 * The helpers work on their own and cache nothing, so each call asks again.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The context parts of a log line: the time, the app's label and the process name.
 */
public final class LogContextUtils {
    private LogContextUtils() {
    }

    public static String generateCurrentTimestamp() {
        // A new SimpleDateFormat per call avoids sharing that non-thread-safe class; Locale.US
        // keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info != null ? context.getPackageManager().getApplicationLabel(info) : null;
        // Falls back to the package name when there is no label.
        return label != null ? label.toString() : context.getPackageName();
    }

    public static String getProcessName() {
        // Application.getProcessName exists from API level 28 on.
        return Application.getProcessName();
    }
}
