/*
 * Implements AdManager over an IBinder. Each method takes a Parcel from g(), writes its argument
 * if it has one, and passes it to i() with its own fixed integer code from 1 to 7. Any call may
 * throw RemoteException.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.g4;

public final class RemoteAdManagerProxy extends g4 implements AdManager {
    @Override
    public final void onFirstEvent() throws RemoteException {
        // Methods without arguments pass the Parcel from g() unchanged. Each method's code is
        // distinct, so renumbering one changes which operation the call selects.
        i(g(), 1);
    }

    @Override
    public final void onSecondEvent() throws RemoteException {
        i(g(), 2);
    }

    @Override
    public final void setServiceInfo(ServiceInfo2 serviceInfo) throws RemoteException {
        Parcel parcel = g();
        ParcelUtil.writeInterface(parcel, serviceInfo);
        i(parcel, 3);
    }

    @Override
    public final void setCode(int code) throws RemoteException {
        Parcel parcel = g();
        parcel.writeInt(code);
        i(parcel, 4);
    }

    @Override
    public final void setAdSize(zze adSize) throws RemoteException {
        Parcel parcel = g();
        ParcelUtil.writeParcelable(parcel, adSize);
        i(parcel, 5);
    }

    @Override
    public final void onSixthEvent() throws RemoteException {
        i(g(), 6);
    }

    @Override
    public final void onSeventhEvent() throws RemoteException {
        i(g(), 7);
    }

    /**
     * name and binder go straight to the g4 constructor.
     */
    public RemoteAdManagerProxy(String name, IBinder binder) {
        super(name, binder);
    }
}
