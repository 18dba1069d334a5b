/*
 * Client side of a binder interface: each method writes its arguments into the parcel returned by
 * g and passes that parcel to i with its own code, 1 or 2.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.util.zzba;
import com.google.android.gms.internal.ads.zzbzr;

public final class AdServiceProxy extends com.google.android.gms.internal.ads.g4 {
    public AdServiceProxy(String descriptor, IBinder binder) {
        super(descriptor, binder);
    }

    /**
     * The string is written before the callback, and parcels are read back in write order, so the
     * receiver must read them in that same order.
     */
    public final void sendStringAndCallback(String value, zzbzr callback) throws RemoteException {
        Parcel parcel = g();
        parcel.writeString(value);
        ParcelUtil.writeParcelable(parcel, callback);
        i(parcel, 1);
    }

    public final void sendCallback(zzba callback) throws RemoteException {
        Parcel parcel = g();
        ParcelUtil.writeParcelable(parcel, callback);
        i(parcel, 2);
    }
}
