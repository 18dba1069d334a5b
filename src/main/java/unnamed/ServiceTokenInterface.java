/*
 * Binder interface for reading a token and reading or setting an enabled flag; each call can throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ServiceTokenInterface extends IInterface {
    String getToken() throws RemoteException;

    boolean isEnabled() throws RemoteException;

    boolean setEnabled(boolean enable) throws RemoteException;
}
