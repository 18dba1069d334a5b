/*
 * A fixed flag bit on API 31 and newer, zero on older releases.
 */
package unnamed;

import android.os.Build;

public final class PendingIntentFlags {
    public static final int mutableFlag = Build.VERSION.SDK_INT >= 31 ? 33554432 : 0;
}
