/*
 * Tells whether the caller runs on the main thread by comparing its looper with the main looper.
 */
package unnamed;

import android.os.Looper;

public final class ThreadUtil2 {
    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
