/*
 * Sends full-screen ad callbacks through a Binder-backed base class built from a descriptor and an
 * IBinder. Each callback gets a Parcel from g() and hands it to i() with its own code: shown 1,
 * dismissed 2, failed to show 3, impression 4, clicked 5.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.g4;

public final class AdEventStub extends g4 implements AdFullScreenCallback {
    public AdEventStub(String descriptor, IBinder binder) {
        super(descriptor, binder);
    }

    @Override
    public final void onAdClicked() throws RemoteException {
        Parcel parcel = g();
        i(parcel, 5);
    }

    @Override
    public final void onAdDismissed() throws RemoteException {
        Parcel parcel = g();
        i(parcel, 2);
    }

    @Override
    public final void onAdFailedToShow(zze error) throws RemoteException {
        Parcel parcel = g();
        // The error is the only payload that any callback here writes.
        ParcelWriter.writeParcelable(parcel, error);
        i(parcel, 3);
    }

    @Override
    public final void onAdImpression() throws RemoteException {
        Parcel parcel = g();
        i(parcel, 4);
    }

    @Override
    public final void onAdShowed() throws RemoteException {
        Parcel parcel = g();
        i(parcel, 1);
    }
}
