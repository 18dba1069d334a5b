/*
 * Binder interface whose single method signals completion to a remote party and may throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteCallback4 extends IInterface {
    void notifyComplete() throws RemoteException;
}
