/*
 * A service base whose onBind returns the same AIDLInvoke, created with the service, for every
 * intent.
 */
package com.hihonor.hmf.orb.aidl;

import android.content.Intent;
import android.os.IBinder;

import com.hihonor.hmf.orb.aidl.communicate.AIDLInvoke;

@Deprecated
public abstract class RemoteModuleService extends RemoteDiscoveryService {
    private AIDLInvoke invoker = new AIDLInvoke();

    public RemoteModuleService() {
    }

    public final IBinder onBind(Intent intent) {
        return this.invoker;
    }
}
