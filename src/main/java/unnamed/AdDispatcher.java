/*
 * Adapts a stored listener into a Consumer2 callback: each dispatch casts its argument to
 * AdCallbacks and delivers the listener to it.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

final class AdDispatcher implements Consumer2 {
    private final zze adListener;

    AdDispatcher(zze adListener) {
        this.adListener = adListener;
    }

    @Override // unnamed.Consumer2
    public final void dispatch(Object adCallbacks) throws RemoteException {
        ((AdCallbacks) adCallbacks).deliver(this.adListener);
    }
}
