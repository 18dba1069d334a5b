// Stand-in for the vendor framework's IAwareSdkEx (com.hihonor.android.iaware): registers a binder for
// the system's resource-awareness (thermal) callbacks. The IAware system service is not on this host,
// so the call fails with NoExtAPIException as on a device without it.
package com.hihonor.android.iaware;

import android.os.IBinder;
import com.hihonor.android.util.NoExtAPIException;

public final class IAwareSdkEx {
    private IAwareSdkEx() {
    }

    public static void registerCallback(int resourceId, String packageName, IBinder callback) {
        throw new NoExtAPIException("IAware service not available");
    }
}
