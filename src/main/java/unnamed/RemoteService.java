/*
 * Binder-style interface with a single execute() call that may fail with RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteService extends IInterface {
    void execute() throws RemoteException;
}
