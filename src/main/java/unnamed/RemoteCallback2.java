/*
 * Binder interface with one event notification that can fail with RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteCallback2 extends IInterface {

    void notifyEvent() throws RemoteException;
}
