/*
 * Client-side Binder proxy that writes a version-info interface and two strings into a parcel from
 * its base class and sends it as call code 2.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceReportProxy extends com.google.android.gms.internal.ads.g4 {
    public ServiceReportProxy(String descriptor, IBinder binder) {
        super(descriptor, binder);
    }

    public final void reportEvent(IVersionInfo versionInfo, String firstValue, String secondValue) throws RemoteException {
        // The three values go into the parcel in a fixed order, and the receiving side must read
        // them in that same order.
        Parcel parcel = g();
        ParcelUtil.writeInterface(parcel, versionInfo);
        parcel.writeString(firstValue);
        parcel.writeString(secondValue);
        i(parcel, 2);
    }
}
