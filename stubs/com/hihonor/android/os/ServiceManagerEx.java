// Stand-in for the vendor framework's ServiceManagerEx (com.hihonor.android.os): looks a system service
// binder up by name (null when the system has no such service).
package com.hihonor.android.os;

import android.os.IBinder;
import android.os.ServiceManager;

public final class ServiceManagerEx {
    private ServiceManagerEx() {
    }

    public static IBinder getService(String name) {
        return ServiceManager.getService(name);
    }
}
