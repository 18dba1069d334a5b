/*
 * Client-side Binder proxy with a single call: writeRequest writes the notifier as an interface
 * into a parcel from obtainParcel and sends it as transaction code 1.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.BaseBinderProxy;

public final class AdsRemoteProxy extends BaseBinderProxy {
    public AdsRemoteProxy(String str, IBinder iBinder) {
        super(str, iBinder);
    }

    public final void writeRequest(RemoteEventNotifier notifier) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeInterface(parcel, notifier);
        transact(parcel, 1);
    }
}
