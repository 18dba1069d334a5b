/*
 * Client-side Binder proxy. Each sending method takes a fresh Parcel from the inherited g(),
 * writes its arguments in a fixed order, and passes the parcel to the inherited i() with a numeric
 * code that selects the remote operation. The object is built over the string and IBinder handed
 * to the superclass constructor. The receiving side has to read the same fields in the same order
 * for the same code, so write order and codes must change on both sides together.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbzr;
import com.google.android.gms.internal.ads.zzcai;

public final class AdServiceProxy2 extends com.google.android.gms.internal.ads.g4 implements AdRequestService {

    @Override
    public final void loadInterstitial(zzcai extensionRegistryLite, AdRequestCallback internalDataFactory)
            throws RemoteException {
        Parcel obtain = g();
        // The parcelable goes first and the callback binder second. loadInterstitial,
        // showInterstitial and loadRewarded share this layout and differ only in code 4, 5 or 6.
        ParcelUtil.writeParcelable(obtain, extensionRegistryLite);
        ParcelUtil.writeBinder(obtain, internalDataFactory);
        i(obtain, 4);
    }

    @Override
    public final void showInterstitial(zzcai extensionRegistryLite, AdRequestCallback internalDataFactory)
            throws RemoteException {
        Parcel obtain = g();
        ParcelUtil.writeParcelable(obtain, extensionRegistryLite);
        ParcelUtil.writeBinder(obtain, internalDataFactory);
        i(obtain, 5);
    }

    @Override
    public final void loadRewarded(zzcai extensionRegistryLite, AdRequestCallback internalDataFactory)
            throws RemoteException {
        Parcel obtain = g();
        ParcelUtil.writeParcelable(obtain, extensionRegistryLite);
        ParcelUtil.writeBinder(obtain, internalDataFactory);
        i(obtain, 6);
    }

    @Override
    public final void loadAdByUnit(String extensionRegistryLite, AdRequestCallback info)
            throws RemoteException {
        Parcel obtain = g();
        obtain.writeString(extensionRegistryLite);
        ParcelUtil.writeBinder(obtain, info);
        i(obtain, 7);
    }

    @Override
    public final void setUnitId(String unitId)
            throws RemoteException {
        Parcel obtain = g();
        obtain.writeString(unitId);
        i(obtain, 9);
    }

    @Override
    public final void loadNativeAd(zzbzr zzbzr, AdServiceProxy internalDataFactory)
            throws RemoteException {
        throw null;
    }

    public AdServiceProxy2(String str, IBinder iBinder) {
        super(str, iBinder);
    }
}
