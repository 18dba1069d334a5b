/*
 * Binder callback interface that delivers a string event tied to an AdServiceInterface3; calls may
 * throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IAdCallback extends IInterface {
    void notifyEvent(AdServiceInterface3 adServiceInterface3, String event) throws RemoteException;
}
