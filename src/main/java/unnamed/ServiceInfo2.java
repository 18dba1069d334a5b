/*
 * Remote interface reporting a service's name and integer version; both calls may throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ServiceInfo2 extends IInterface {
    String getName() throws RemoteException;

    int getVersion() throws RemoteException;
}
