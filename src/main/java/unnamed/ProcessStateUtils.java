package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

/**
 * In the foreground,the importance is {@link ActivityManager.RunningAppProcessInfo#IMPORTANCE_FOREGROUND}
 */
public final class ProcessStateUtils {

    private ProcessStateUtils() {

    }

    /**
     * check is current process in foreground
     *
     * @return if is in foreground status, then return true, else false
     */
    public static boolean isCurrentProcessForeground(Context context) {
        // Any Throwable from the platform call is logged and reported as not foreground.
        try {
            ActivityManager.RunningAppProcessInfo currentProcess = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(currentProcess);
            // Only IMPORTANCE_FOREGROUND counts. Visible or foreground-service importance returns
            // false.
            return (currentProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        } catch (Throwable e) {
            Log.w("AppProcessStateHelper", "isCurrentProcessForeground check failed, fallback to false", e);
            return false;
        }
    }
}
