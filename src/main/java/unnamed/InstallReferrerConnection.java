/*
 * Connects a ReferrerClient to a bound service. On connect it turns the binder into a
 * ReferrerService with zzbdn.zzb, stores it on the client, sets connection state 2 and reports 0
 * to the callback. On disconnect it clears the service and resets the state to 0.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.internal.ads.zzbdn;

import java.util.Objects;

final class InstallReferrerConnection implements ServiceConnection {

    private final IntCallback callback;
    final ReferrerClient client;

    InstallReferrerConnection(ReferrerClient referrerClient, IntCallback callback) {
        this.client = Objects.requireNonNull(referrerClient);
        this.callback = callback;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName name, IBinder service) {
        InstallReferrerLog.logVerbose("InstallReferrerClient", "Install Referrer service connected.");
        ReferrerService referrerService = zzbdn.zzb(service);
        ReferrerClient client = this.client;
        client.setService(referrerService);
        // The service and state are stored before the callback runs, so code in the callback
        // already sees them.
        client.setConnectionState(2);
        callback.onValue(0);
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName name) {
        InstallReferrerLog.logWarning("InstallReferrerClient", "Install Referrer service disconnected.");
        ReferrerClient referrerClient = this.client;
        referrerClient.setService(null);
        // No callback fires on disconnect; only the client's stored service and state change.
        referrerClient.setConnectionState(0);
    }
}
