/*
 * Sends a Bundle across a binder with transaction code 1 and returns the Bundle read back from the
 * reply.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteBundleProxy extends com.google.android.gms.internal.ads.g4 implements ReferrerService {
    @Override
    public final Bundle requestBundle(final Bundle bundle) throws RemoteException {
        final Parcel data = this.g();
        ParcelUtil.writeParcelable(data, bundle);
        final Parcel reply = this.h(data, 1);
        final Bundle bundle2 = (Bundle)ParcelUtil.readParcelable(reply, Bundle.CREATOR);
        // The reply parcel is recycled only after the result Bundle has been read out of it.
        reply.recycle();
        return bundle2;
    }

    public RemoteBundleProxy(String descriptor, IBinder binder) {
        super(descriptor, binder);
    }
}
