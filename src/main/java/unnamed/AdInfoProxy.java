/*
 * Forwards an ad request and its callback to a remote binder through the inherited parcel methods;
 * it keeps no state of its own.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbqh;

public final class AdInfoProxy extends com.google.android.gms.internal.ads.g4 {
    public AdInfoProxy(String str, IBinder iBinder) {
        super(str, iBinder);
    }

    public final void sendAdRequest(zzbqh request, FileDescriptorCallback fileDescriptorCallback) throws RemoteException {
        Parcel parcel = g();
        ParcelUtil.writeParcelable(parcel, request);
        // Written after the request, so the parcel holds the request first and the callback
        // second.
        ParcelUtil.writeInterface(parcel, fileDescriptorCallback);
        j(parcel, 2);
    }
}
