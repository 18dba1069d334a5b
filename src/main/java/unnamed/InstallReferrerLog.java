/*
 * Writes verbose and warning messages under a fixed log tag, and only when that tag is enabled at
 * the matching level.
 */
package unnamed;

import android.util.Log;

public final class InstallReferrerLog {
    public static void logVerbose(String tag, String message) {
        if (Log.isLoggable("InstallReferrerClient", Log.VERBOSE)) {
            Log.v("InstallReferrerClient", message);
        }
    }

    public static void logWarning(String tag, String message) {
        if (Log.isLoggable("InstallReferrerClient", Log.WARN)) {
            Log.w("InstallReferrerClient", message);
        }
    }
}
