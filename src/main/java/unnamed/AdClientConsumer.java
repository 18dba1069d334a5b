/*
 * Hands the zzt client captured at construction to each AdServiceProxy3 it is applied to; accept
 * casts its argument to that type.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzt;

final class AdClientConsumer implements Consumer2 {
    private final zzt client;

    AdClientConsumer(zzt client) {
        this.client = client;
    }

    @Override
    public final void accept(Object obj) throws RemoteException {
        ((AdServiceProxy3) obj).handleClient(this.client);
    }
}
