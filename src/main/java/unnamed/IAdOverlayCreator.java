/*
 * Binder interface whose single remote call creates an overlay for an ad manager and a wrapped
 * object.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface IAdOverlayCreator extends IInterface {
    void createOverlay(AdManager3 adManager, IObjectWrapper objectWrapper) throws RemoteException;
}
