/*
 * Calls setClient with the stored zzt client on the object passed to accept, which must be an
 * AdServiceProxy3.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzt;

final class ClientSetter implements Consumer2 {
    private final zzt client;

    ClientSetter(zzt client) {
        this.client = client;
    }

    @Override
    public final void accept(Object o) throws RemoteException {
        ((AdServiceProxy3) o).setClient(this.client);
    }
}
