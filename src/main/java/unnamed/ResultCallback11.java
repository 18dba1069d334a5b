/*
 * Binder callback interface for reporting text messages and a completion signal; either call may
 * throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ResultCallback11 extends IInterface {
    void notifyMessage(String str) throws RemoteException;

    void notifyDone() throws RemoteException;
}
