/*
 * Holds one zze value; handle casts the listener to MediaContentCallback and passes that value's
 * zza field to onErrorCode.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

final class ClientInfoConsumer implements Consumer2 {
    private final zze clientInfo;

    ClientInfoConsumer(zze clientInfo) {
        this.clientInfo = clientInfo;
    }

    @Override
    public final void handle(Object listener) throws RemoteException {
        ((MediaContentCallback) listener).onErrorCode(this.clientInfo.zza);
    }
}
