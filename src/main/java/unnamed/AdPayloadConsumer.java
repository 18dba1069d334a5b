/*
 * Forwards a stored error to an AdResponseListener: accept casts its argument to that listener and
 * passes it the error's zza code.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

final class AdPayloadConsumer implements Consumer2 {
    private final zze error;

    AdPayloadConsumer(zze error) {
        this.error = error;
    }

    @Override
    public final void accept(Object obj) throws RemoteException {
        ((AdResponseListener) obj).onErrorCode(this.error.zza);
    }
}
