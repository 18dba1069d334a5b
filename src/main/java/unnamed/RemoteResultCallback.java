/*
 * Binder interface for receiving a RemoteAdInterface; calls may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteResultCallback extends IInterface {
    void dispatchResult(RemoteAdInterface remoteAdInterface) throws RemoteException;
}
