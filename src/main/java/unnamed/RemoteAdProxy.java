/*
 * Binder proxy for IAdCallback that forwards notifyEvent to a remote object. The descriptor string
 * and IBinder go to the superclass.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteAdProxy extends com.google.android.gms.internal.ads.g4 implements IAdCallback {
    @Override // unnamed.IAdCallback
    public final void notifyEvent(AdServiceInterface3 adServiceInterface3, String str) throws RemoteException {
        // Writes the callback binder first and the string second, so the receiving side must read
        // them in that order.
        Parcel parcel = g();
        ParcelUtil.writeBinder(parcel, adServiceInterface3);
        parcel.writeString(str);
        i(parcel, 1);
    }

    public RemoteAdProxy(String str, IBinder iBinder) {
        super(str, iBinder);
    }
}
