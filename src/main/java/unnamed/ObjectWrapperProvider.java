/*
 * Declares a deprecated binder interface that hands out a wrapped object and a readiness flag,
 * both able to throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

@Deprecated
public interface ObjectWrapperProvider extends IInterface {
  IObjectWrapper getWrapper() throws RemoteException;
  
  boolean isReady() throws RemoteException;
}
