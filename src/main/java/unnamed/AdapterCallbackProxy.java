/*
 * Turns listener callbacks into parcels handed on with fixed integer codes: 2 for an event with no
 * data, 3 for a message carrying a fixed string, and 4 for an error written as a parcelable.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public final class AdapterCallbackProxy extends com.google.android.gms.internal.ads.g4 implements AdEventListener10 {
    @Override
    public final void onEvent() throws RemoteException {
        i(g(), 2);
    }

    @Override
    public final void onMessage(String message) throws RemoteException {
        Parcel data = g();
        data.writeString("Adapter returned null.");
        i(data, 3);
    }

    @Override
    public final void onAdError(zze error) throws RemoteException {
        Parcel data = g();
        ParcelUtil.writeParcelable(data, error);
        i(data, 4);
    }

    /**
     * The descriptor and token are passed unchanged to the superclass.
     */
    public AdapterCallbackProxy(String descriptor, IBinder  token) {
        super(descriptor, token);
    }
}
