/*
 * Binder interface for delivering a Bundle; each call may fail with RemoteException across
 * processes.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BundleCallback2 extends IInterface {
    void deliverBundle(Bundle bundle) throws RemoteException;
}
