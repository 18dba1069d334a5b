/*
 * Captures a zzt value and, when accepted, passes it to the AdServiceProxy3 it receives by calling
 * deliver. A RemoteException reaches the caller unchanged.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzt;

final class RemoteCallbackAdapter implements Consumer2 {
    private final zzt parcel;

    RemoteCallbackAdapter(zzt parcel) {
        this.parcel = parcel;
    }

    @Override
    public final void accept(Object obj) throws RemoteException {
        ((AdServiceProxy3) obj).deliver(this.parcel);
    }
}
