/*
 * Declares the callbacks for one ad's lifecycle as a Binder interface. Each callback receives an
 * IObjectWrapper, and any of them can throw RemoteException when the call crosses processes.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzcbg;

public interface AdEventCallback extends IInterface {
    void onAdLoaded(IObjectWrapper iObjectWrapper) throws RemoteException;

    void onAdMetadata(IObjectWrapper iObjectWrapper, zzcbg zzcbgVar) throws RemoteException;

    void onClicked(IObjectWrapper iObjectWrapper) throws RemoteException;

    void onCompleted(IObjectWrapper iObjectWrapper) throws RemoteException;

    void onDismissed(IObjectWrapper iObjectWrapper) throws RemoteException;

    /**
     * onError and onFailedToShow are the only callbacks that take an int besides the wrapper.
     */
    void onError(IObjectWrapper iObjectWrapper, int i) throws RemoteException;

    void onFailedToShow(IObjectWrapper iObjectWrapper, int i) throws RemoteException;

    void onInitialized(IObjectWrapper iObjectWrapper) throws RemoteException;

    void onPaused(IObjectWrapper iObjectWrapper) throws RemoteException;

    void onRewarded(IObjectWrapper iObjectWrapper) throws RemoteException;

    void onResumed(IObjectWrapper iObjectWrapper) throws RemoteException;

    void onShown(IObjectWrapper iObjectWrapper) throws RemoteException;
}
