/*
 * Forwards ad lifecycle events across a Binder connection. Each AdEventCallback method that sends
 * anything packs its arguments into a Parcel obtained from g() and passes it to i() together with
 * an integer that differs for every event. The path and binder given to the constructor go
 * straight to the superclass. In each sending method the wrapper is written first, followed by any
 * extra argument.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzcbg;

public final class AdsRemoteProxy2 extends com.google.android.gms.internal.ads.g4 implements AdEventCallback {
    public AdsRemoteProxy2(String path, IBinder binder) {
        super(path, binder);
    }

    @Override // unnamed.AdEventCallback
    public final void onInitialized(IObjectWrapper payload) throws RemoteException {
        // The integer passed to i is the only thing that tells this call apart from onShown,
        // onClicked and the other single-wrapper events, whose payloads are built the same way.
        Parcel parcel = g();
        ParcelUtil.writeStrongInterface(parcel, payload);
        i(parcel, 1);
    }

    @Override // unnamed.AdEventCallback
    public final void onError(IObjectWrapper wrapper, int i) throws RemoteException {
        throw null;
    }

    @Override // unnamed.AdEventCallback
    public final void onShown(IObjectWrapper wrapper) throws RemoteException {
        Parcel parcel = g();
        ParcelUtil.writeStrongInterface(parcel, wrapper);
        i(parcel, 3);
    }

    @Override // unnamed.AdEventCallback
    public final void onClicked(IObjectWrapper wrapper) throws RemoteException {
        Parcel parcel = g();
        ParcelUtil.writeStrongInterface(parcel, wrapper);
        i(parcel, 4);
    }

    @Override // unnamed.AdEventCallback
    public final void onDismissed(IObjectWrapper wrapper) throws RemoteException {
        Parcel parcel = g();
        ParcelUtil.writeStrongInterface(parcel, wrapper);
        i(parcel, 5);
    }

    @Override // unnamed.AdEventCallback
    public final void onRewarded(IObjectWrapper wrapper) throws RemoteException {
        Parcel parcel = g();
        ParcelUtil.writeStrongInterface(parcel, wrapper);
        i(parcel, 6);
    }

    @Override // unnamed.AdEventCallback
    public final void onAdMetadata(IObjectWrapper wrapper, zzcbg adData) throws RemoteException {
        Parcel parcel = g();
        // A Parcel is read back in the order it was written, so the wrapper-then-metadata order
        // here must match what the receiving side reads.
        ParcelUtil.writeStrongInterface(parcel, wrapper);
        ParcelUtil.writeParcelable(parcel, adData);
        i(parcel, 7);
    }

    @Override // unnamed.AdEventCallback
    public final void onPaused(IObjectWrapper wrapper) throws RemoteException {
        Parcel parcel = g();
        ParcelUtil.writeStrongInterface(parcel, wrapper);
        i(parcel, 8);
    }

    @Override // unnamed.AdEventCallback
    public final void onFailedToShow(IObjectWrapper wrapper, int i) throws RemoteException {
        Parcel parcel = g();
        // The failure code follows the wrapper, so swapping these two writes would change how the
        // other side reads the parcel.
        ParcelUtil.writeStrongInterface(parcel, wrapper);
        parcel.writeInt(i);
        i(parcel, 9);
    }

    @Override // unnamed.AdEventCallback
    public final void onResumed(IObjectWrapper wrapper) throws RemoteException {
        throw null;
    }

    @Override // unnamed.AdEventCallback
    public final void onAdLoaded(IObjectWrapper wrapper) throws RemoteException {
        Parcel parcel = g();
        ParcelUtil.writeStrongInterface(parcel, wrapper);
        i(parcel, 11);
    }

    @Override // unnamed.AdEventCallback
    public final void onCompleted(IObjectWrapper wrapper) throws RemoteException {
        Parcel parcel = g();
        ParcelUtil.writeStrongInterface(parcel, wrapper);
        i(parcel, 13);
    }
}
