/*
 * Remote interface exposing an app id and a list of entries; each call may raise RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IAppInfoService extends IInterface {
    String getAppId() throws RemoteException;

    List getEntries() throws RemoteException;
}
