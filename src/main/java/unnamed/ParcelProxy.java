/*
 * Sends data over a binder: each method takes a fresh parcel from g(), writes one payload and
 * passes it to i() with a code that tells the receiver which call it is.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class ParcelProxy extends com.google.android.gms.internal.ads.g4 implements RemoteSender {
    public ParcelProxy(String str, IBinder iBinder) {
        super(str, iBinder);
    }


    @Override
    public final void sendList(List list) throws RemoteException {
        Parcel parcel = g();
        // writeTypedList needs Parcelable elements; a null list is written as a null marker and
        // not as an empty list.
        parcel.writeTypedList(list);
        // transaction code 1
        i(parcel, 1);
    }

    @Override
    public final void sendString(String str) throws RemoteException {
        Parcel parcel = g();
        parcel.writeString(str);
        // transaction code 2
        i(parcel, 2);
    }
}
