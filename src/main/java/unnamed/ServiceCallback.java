/*
 * Binder interface through which a remote side signals readiness and sends string messages; each
 * call may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ServiceCallback extends IInterface {
    void onMessage(String message) throws RemoteException;

    void onReady() throws RemoteException;
}
