/*
 * Packs a ServiceInfo2 value and two strings into a parcel from the superclass and hands it on
 * through the inherited binder proxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.g4;

public final class AdsServiceProxy2 extends g4 {
    public AdsServiceProxy2(String descriptor, IBinder binder) {
        super(descriptor, binder);
    }

    public final void sendDetails(ServiceInfo2 info, String first, String second) throws RemoteException {
        Parcel parcel = g();
        // Parcel values are read back in the order written, so this info, first, second order must
        // stay fixed.
        ParcelUtil.writeValue(parcel, info);
        parcel.writeString(first);
        parcel.writeString(second);
        // Sent as transaction code 2.
        i(parcel, 2);
    }
}
