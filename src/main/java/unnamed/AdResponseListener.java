/*
 * Binder-style callback with three result paths: a service object, a zze result, or an integer
 * error code.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public interface AdResponseListener extends IInterface {
    void onResult(IAdsRemoteService ad) throws RemoteException;
    void onAdResult(zze ad) throws RemoteException;
    void onErrorCode(int code) throws RemoteException;
}
