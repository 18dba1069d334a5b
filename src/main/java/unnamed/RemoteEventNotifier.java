/*
 * Binder interface with one call that signals the remote side.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteEventNotifier extends IInterface {
    void notifyRemote() throws RemoteException;
}
