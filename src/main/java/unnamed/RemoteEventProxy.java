/*
 * Implements sendEvent by writing the given service as a binder into the Parcel returned by g()
 * and passing that parcel with code 1 to i; the constructor hands its string and binder to the g4
 * superclass.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 *  远程事件转发
 */
public final class RemoteEventProxy extends com.google.android.gms.internal.ads.g4 implements ServiceFactory7 {

    @Override
    public final void sendEvent(AdServiceInterface3 service)
            throws RemoteException {
        Parcel obtain = g();
        ParcelUtil.writeBinder(obtain, service);
        i(obtain, 1);
    }

    public RemoteEventProxy(String uri, IBinder serviceBinder) {
        super(uri, serviceBinder);
    }
}
