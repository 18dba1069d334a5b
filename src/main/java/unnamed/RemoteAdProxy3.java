/*
 * Typed methods over a remote interface reached through the given IBinder. Each method starts from
 * the Parcel that g() returns, writes any IObjectWrapper arguments as strong interfaces, and
 * passes the Parcel with its own fixed code to h when a value comes back or to i when none does.
 * Getters read one value from the Parcel h returns and then recycle it, while getView,
 * getNativeView and getContainer hand that Parcel to AdsBundleUtils.unwrapObjectWrapper instead of
 * reading it here. Every call can throw RemoteException.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzdz;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzblb;
import com.google.android.gms.internal.ads.zzbli;

import java.util.ArrayList;
import java.util.List;

public final class RemoteAdProxy3 extends com.google.android.gms.internal.ads.g4 {
    public RemoteAdProxy3(String iInterface, IBinder iBinder) {
        super(iInterface, iBinder);
    }

    public final String getTitle() throws RemoteException {
        Parcel parcel = h(g(), 2);
        // The value must be read before recycle, since a recycled Parcel can be reused and its
        // data is no longer valid.
        String string = parcel.readString();
        parcel.recycle();
        return string;
    }

    public final List getEntries() throws RemoteException {
        Parcel parcel = h(g(), 3);
        ArrayList list = ParcelUtil.readArrayList(parcel);
        parcel.recycle();
        return list;
    }

    public final String getSubtitle() throws RemoteException {
        Parcel parcel = h(g(), 4);
        String string = parcel.readString();
        parcel.recycle();
        return string;
    }

    public final Icon2 getPlayer() throws RemoteException {
        Parcel parcel = h(g(), 5);
        // The reply carries a binder that zzbli.zzh turns into the returned Icon2.
        Icon2 icon = zzbli.zzh(parcel.readStrongBinder());
        parcel.recycle();
        return icon;
    }

    public final String getAuthor() throws RemoteException {
        Parcel parcel = h(g(), 6);
        String string = parcel.readString();
        parcel.recycle();
        return string;
    }

    public final String getUrl() throws RemoteException {
        Parcel parcel = h(g(), 7);
        String string = parcel.readString();
        parcel.recycle();
        return string;
    }

    public final void release() throws RemoteException {
        // Nothing is written beyond what g() supplies, and no reply is read.
        i(g(), 8);
    }

    public final void setContext(IObjectWrapper iObjectWrapper) throws RemoteException {
        Parcel parcel = g();
        // Writing the wrapper puts it in the Parcel as a binder reference, so the remote side
        // receives the object and not a copy of its data.
        ParcelUtil.writeStrongInterface(parcel, iObjectWrapper);
        i(parcel, 9);
    }

    public final void setListener(IObjectWrapper iObjectWrapper) throws RemoteException {
        Parcel parcel = g();
        ParcelUtil.writeStrongInterface(parcel, iObjectWrapper);
        i(parcel, 10);
    }

    public final boolean isEnabled() throws RemoteException {
        Parcel parcel = h(g(), 11);
        // The boolean is read through ParcelUtil, so its encoding matches what that helper expects
        // from the other side.
        boolean result = ParcelUtil.readBoolean(parcel);
        parcel.recycle();
        return result;
    }

    public final boolean isVisible() throws RemoteException {
        Parcel parcel = h(g(), 12);
        boolean result = ParcelUtil.readBoolean(parcel);
        parcel.recycle();
        return result;
    }

    public final Bundle getExtras() throws RemoteException {
        Parcel parcel = h(g(), 13);
        // The Bundle is rebuilt from the reply through Bundle.CREATOR, then the Parcel is
        // released.
        Bundle bundle = (Bundle) ParcelUtil.readTypedObject(parcel, Bundle.CREATOR);
        parcel.recycle();
        return bundle;
    }

    public final void setOwner(IObjectWrapper iObjectWrapper) throws RemoteException {
        Parcel parcel = g();
        ParcelUtil.writeStrongInterface(parcel, iObjectWrapper);
        i(parcel, 14);
    }

    public final IObjectWrapper getView() throws RemoteException {
        // Reading and converting the reply are left to AdsBundleUtils.unwrapObjectWrapper.
        return AdsBundleUtils.unwrapObjectWrapper(h(g(), 15));
    }

    public final rc9 getVideoController() throws RemoteException {
        Parcel parcel = h(g(), 16);
        rc9 controller = zzdz.zzb(parcel.readStrongBinder());
        parcel.recycle();
        return controller;
    }

    public final IAppInfoService getAdapter() throws RemoteException {
        Parcel parcel = h(g(), 19);
        IAppInfoService adapter = zzblb.zzj(parcel.readStrongBinder());
        parcel.recycle();
        return adapter;
    }

    public final IObjectWrapper getNativeView() throws RemoteException {
        return AdsBundleUtils.unwrapObjectWrapper(h(g(), 20));
    }

    public final IObjectWrapper getContainer() throws RemoteException {
        return AdsBundleUtils.unwrapObjectWrapper(h(g(), 21));
    }

    public final void init(IObjectWrapper iObjectWrapper, IObjectWrapper iObjectWrapper2, IObjectWrapper iObjectWrapper3) throws RemoteException {
        Parcel parcel = g();
        // Parcels are read in the order they were written, so the three wrappers must keep this
        // order to reach the right parameters on the remote side.
        ParcelUtil.writeStrongInterface(parcel, iObjectWrapper);
        ParcelUtil.writeStrongInterface(parcel, iObjectWrapper2);
        ParcelUtil.writeStrongInterface(parcel, iObjectWrapper3);
        i(parcel, 22);
    }
}
