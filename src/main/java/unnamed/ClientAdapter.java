/*
 * Keeps one zzt client and hands it to each object passed to accept, via
 * AdServiceProxy3.receiveClient.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzt;

final class ClientAdapter implements Consumer2 {
    private final zzt client;

    ClientAdapter(zzt clientVar) {
        this.client = clientVar;
    }

    @Override
    public final void accept(Object obj) throws RemoteException {
        ((AdServiceProxy3) obj).receiveClient(this.client);
    }
}
