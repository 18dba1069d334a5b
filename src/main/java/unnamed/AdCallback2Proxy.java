/*
 * Sends three kinds of call across a binder: a PlatformBridge interface, an int code, or a zze
 * parcelable. Each method writes its single argument into the Parcel returned by g() and passes
 * that parcel on with its own number, 1, 2 or 3. That number is what separates the three calls.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public final class AdCallback2Proxy extends com.google.android.gms.internal.ads.g4 implements AdCallback2 {
    public AdCallback2Proxy(String descriptor, IBinder binder) {
        super(descriptor, binder);
    }

    @Override
    public final void sendBridge(PlatformBridge platformBridge) throws RemoteException {
        Parcel parcel = g();
        ParcelUtil.writeInterface(parcel, platformBridge);
        i(parcel, 1);
    }

    @Override
    public final void sendCode(int code) throws RemoteException {
        Parcel parcel = g();
        parcel.writeInt(code);
        i(parcel, 2);
    }

    @Override
    public final void sendClientData(zze clientData) throws RemoteException {
        Parcel parcel = g();
        ParcelUtil.writeParcelable(parcel, clientData);
        i(parcel, 3);
    }
}
