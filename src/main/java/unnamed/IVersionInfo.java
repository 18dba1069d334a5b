/*
 * Binder-style interface exposing a version code and name; either call may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IVersionInfo extends IInterface {
    int getVersionCode() throws RemoteException;

    String getVersionName() throws RemoteException;
}
