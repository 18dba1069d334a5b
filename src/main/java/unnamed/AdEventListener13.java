/*
 * Binder callback interface whose implementers receive a load result with adapter info, a failure
 * string, or a shown event, each able to throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public interface AdEventListener13 extends IInterface {
    void onLoaded(AdapterInfoRemote info) throws RemoteException;

    void onFailed(String s) throws RemoteException;

    void onShown(zze event) throws RemoteException;
}
