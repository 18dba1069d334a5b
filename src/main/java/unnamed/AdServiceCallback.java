/*
 * Declares a remote callback that reports readiness, an error message or a zze response, and each
 * call may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public interface AdServiceCallback extends IInterface {
    void onReady() throws RemoteException;

    void onError(String str) throws RemoteException;

    void onResponse(zze response) throws RemoteException;
}
