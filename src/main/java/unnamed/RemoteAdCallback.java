/*
 * Binder interface that receives a named event with two wrapped objects; calls across processes
 * may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface RemoteAdCallback extends IInterface {
    public void onEvent(String eventName, IObjectWrapper paramIObjectWrapper1, IObjectWrapper paramIObjectWrapper2)
        throws RemoteException;
}
