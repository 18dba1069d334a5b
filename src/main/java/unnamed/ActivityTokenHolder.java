/*
 * Stub that exposes an activity token accessor, which always returns null.
 */
package unnamed;

import android.os.IBinder;

public class ActivityTokenHolder {
    public IBinder getActivityToken() {
        return null;
    }
}
