/*
 * Client side of a Binder interface. Each method writes its arguments into a Parcel obtained from
 * g(), in a fixed order, and passes that parcel to j with its own number: 1 for startRequest, 2
 * for fetchBundle, 3 for reportBundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteAdProxy2 extends com.google.android.gms.internal.ads.g4 implements BundleService {
    public RemoteAdProxy2(String str, IBinder iBinder) {
        super(str, iBinder);
    }

    @Override
    public final void fetchBundle(Bundle bundle, BundleCallback bundleCallback) throws RemoteException {
        // The Bundle is written before the callback. Changing the write order or the number passed
        // to j changes what is sent for this call.
        Parcel bundleCallback2 = g();
        ParcelUtil.writeParcelable(bundleCallback2, bundle);
        ParcelUtil.writeInterface(bundleCallback2, bundleCallback);
        j(bundleCallback2, 2);
    }

    @Override
    public final void reportBundle(Bundle bundle, BundleCallback bundleCallback) throws RemoteException {
        Parcel bundleCallback2 = g();
        ParcelUtil.writeParcelable(bundleCallback2, bundle);
        ParcelUtil.writeInterface(bundleCallback2, bundleCallback);
        j(bundleCallback2, 3);
    }

    @Override
    public final void startRequest(String str, Bundle bundle, BundleCallback bundleCallback) throws RemoteException {
        Parcel bundleCallback2 = g();
        bundleCallback2.writeString(str);
        ParcelUtil.writeParcelable(bundleCallback2, bundle);
        ParcelUtil.writeInterface(bundleCallback2, bundleCallback);
        j(bundleCallback2, 1);
    }
}
