/*
 * Declares a Binder interface with a single result notification, which throws RemoteException when
 * the remote call fails.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteCallback3 extends IInterface {
  void notifyResult() throws RemoteException;
}
