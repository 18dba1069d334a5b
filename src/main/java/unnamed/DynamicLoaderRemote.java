/*
 * Binder interface returning an object wrapper and a remote version number, each possibly failing
 * with RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface DynamicLoaderRemote extends IInterface {
    IObjectWrapper getObjectWrapper() throws RemoteException;

    int getRemoteVersion() throws RemoteException;
}
