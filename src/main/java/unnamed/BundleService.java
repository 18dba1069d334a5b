/*
 * Binder interface with three remote calls, each taking a Bundle and a BundleCallback;
 * startRequest also takes a string, and every call may throw RemoteException.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BundleService extends IInterface {
    void fetchBundle(Bundle bundle, BundleCallback bundleCallback) throws RemoteException;

    void reportBundle(Bundle bundle, BundleCallback bundleCallback) throws RemoteException;

    void startRequest(String str, Bundle bundle, BundleCallback bundleCallback) throws RemoteException;
}
