/*
 * Client-side proxy for native ad data over an IBinder. Every method starts from the parcel that
 * g() returns, writes any IObjectWrapper arguments into it with ParcelUtil.writeStrongInterface,
 * and tags the call with a fixed integer code from 2 to 22, one per method. Methods that return a
 * value pass through h and read the reply parcel; methods that return nothing pass through i. The
 * codes and the order of written and read values form the call format, so changing either breaks
 * the exchange with the other side.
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

public final class NativeAdProxy extends com.google.android.gms.internal.ads.g4 {
    public final String getHeadline() throws RemoteException {
        // Read the value before recycle; after recycle the parcel's contents must not be used.
        Parcel parcelH = h(g(), 2);
        String string = parcelH.readString();
        parcelH.recycle();
        return string;
    }

    public final List getImages() throws RemoteException {
        Parcel parcelH = h(g(), 3);
        ArrayList arrayList = ParcelUtil.readList(parcelH);
        parcelH.recycle();
        return arrayList;
    }

    public final String getBody() throws RemoteException {
        Parcel parcelH = h(g(), 4);
        String string = parcelH.readString();
        parcelH.recycle();
        return string;
    }

    public final Icon2 getIcon() throws RemoteException {
        Parcel parcelH = h(g(), 5);
        // The reply carries a binder, which zzbli.zzh turns into the returned Icon2.
        Icon2 icon2 = zzbli.zzh(parcelH.readStrongBinder());
        parcelH.recycle();
        return icon2;
    }

    public final String getCallToAction() throws RemoteException {
        Parcel parcelH = h(g(), 6);
        String string = parcelH.readString();
        parcelH.recycle();
        return string;
    }

    public final double getStarRating() throws RemoteException {
        Parcel parcelH = h(g(), 7);
        // readDouble must match a double written at this position in the reply.
        double d = parcelH.readDouble();
        parcelH.recycle();
        return d;
    }

    public final String getStore() throws RemoteException {
        Parcel parcelH = h(g(), 8);
        String string = parcelH.readString();
        parcelH.recycle();
        return string;
    }

    public final String getPrice() throws RemoteException {
        Parcel parcelH = h(g(), 9);
        String string = parcelH.readString();
        parcelH.recycle();
        return string;
    }

    public final void recordImpression() throws RemoteException {
        // No reply value is read from this call.
        i(g(), 10);
    }

    public final void trackView(IObjectWrapper iObjectWrapper) throws RemoteException {
        Parcel parcelG = g();
        // The wrapper goes into the request before the call, and code 11 identifies the operation.
        ParcelUtil.writeStrongInterface(parcelG, iObjectWrapper);
        i(parcelG, 11);
    }

    public final void handleClick(IObjectWrapper iObjectWrapper) throws RemoteException {
        Parcel parcelG = g();
        ParcelUtil.writeStrongInterface(parcelG, iObjectWrapper);
        i(parcelG, 12);
    }

    public final boolean hasVideoContent() throws RemoteException {
        Parcel parcelH = h(g(), 13);
        // Boolean replies are decoded through ParcelUtil.readBoolean.
        boolean result = ParcelUtil.readBoolean(parcelH);
        parcelH.recycle();
        return result;
    }

    public final boolean hasOverrideClickHandling() throws RemoteException {
        Parcel parcelH = h(g(), 14);
        boolean result = ParcelUtil.readBoolean(parcelH);
        parcelH.recycle();
        return result;
    }

    public final Bundle getExtras() throws RemoteException {
        Parcel parcelH = h(g(), 15);
        // The Bundle is rebuilt through Bundle.CREATOR, the standard way to read a Parcelable back
        // from a parcel.
        Bundle bundle = (Bundle) ParcelUtil.readParcelable(parcelH, Bundle.CREATOR);
        parcelH.recycle();
        return bundle;
    }

    public final void untrackView(IObjectWrapper iObjectWrapper) throws RemoteException {
        Parcel parcelG = g();
        ParcelUtil.writeStrongInterface(parcelG, iObjectWrapper);
        i(parcelG, 16);
    }

    public final VideoController getVideoController() throws RemoteException {
        Parcel parcelH = h(g(), 17);
        VideoController videoController = zzdz.zzb(parcelH.readStrongBinder());
        parcelH.recycle();
        return videoController;
    }

    public final IObjectWrapper getAdChoicesContent() throws RemoteException {
        // The reply parcel goes straight to AdsBundleUtils.unwrapObjectWrapper, which reads it;
        // this method does not call recycle itself.
        return AdsBundleUtils.unwrapObjectWrapper(h(g(), 18));
    }

    public final IAppInfoService getMediaContent() throws RemoteException {
        Parcel parcelH = h(g(), 19);
        IAppInfoService appInfoService = zzblb.zzj(parcelH.readStrongBinder());
        parcelH.recycle();
        return appInfoService;
    }

    public final IObjectWrapper getMediaView() throws RemoteException {
        return AdsBundleUtils.unwrapObjectWrapper(h(g(), 20));
    }

    public final IObjectWrapper getAdChoicesView() throws RemoteException {
        return AdsBundleUtils.unwrapObjectWrapper(h(g(), 21));
    }

    public final void registerViews(IObjectWrapper iObjectWrapper, IObjectWrapper iObjectWrapper2, IObjectWrapper iObjectWrapper3) throws RemoteException {
        Parcel parcelG = g();
        // The three wrappers are written in argument order, and that order is part of the call
        // format, so swapping arguments changes what each one means.
        ParcelUtil.writeStrongInterface(parcelG, iObjectWrapper);
        ParcelUtil.writeStrongInterface(parcelG, iObjectWrapper2);
        ParcelUtil.writeStrongInterface(parcelG, iObjectWrapper3);
        i(parcelG, 22);
    }

    /**
     * The descriptor and binder go to the superclass unchanged.
     */
    public NativeAdProxy(String descriptor, IBinder binder) {
        super(descriptor, binder);
    }
}
