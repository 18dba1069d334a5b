/*
 * Binder interface with one operation, execute, which may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteRequest extends IInterface {
    void execute() throws RemoteException;
}
