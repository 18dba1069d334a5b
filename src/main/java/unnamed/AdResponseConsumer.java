/*
 * Passes the client captured at construction to onAdResult of each object given to accept, which
 * must be an AdResponseListener or the cast fails.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

final class AdResponseConsumer implements Consumer2 {
    private final zze client;

    AdResponseConsumer(zze client) {
        this.client = client;
    }

    @Override
    public final void accept(Object obj) throws RemoteException {
        ((AdResponseListener) obj).onAdResult(this.client);
    }
}
