/*
 * Binder interface with one call that builds an ad loader from a wrapped object, config, int and
 * adapter creator.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface AdLoaderService extends IInterface {
    AdLoaderBuilder createLoader(IObjectWrapper iObjectWrapper, AdConfig adConfig, int i, AdapterCreator adapterCreator) throws RemoteException;
}
