package unnamed;

import android.util.Log;

/**
 * Both methods ignore the tag argument and always log under the fixed tag.
 */
public final class InstallReferrerLog {
    public static void logVerbose(String tag, String message) {
        // Level 2 is Log.VERBOSE and level 5 is Log.WARN.
        if (Log.isLoggable("InstallReferrerClient", 2)) {
            Log.v("InstallReferrerClient", message);
        }
    }

    public static void logWarning(String tag, String message) {
        if (Log.isLoggable("InstallReferrerClient", 5)) {
            Log.w("InstallReferrerClient", message);
        }
    }
}
