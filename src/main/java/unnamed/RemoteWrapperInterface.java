/*
 * Binder interface whose single call turns an IObjectWrapper into an IBinder and may throw
 * RemoteException.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface RemoteWrapperInterface extends IInterface {
    IBinder wrapToBinder(IObjectWrapper arg) throws RemoteException;
}
