/*
 * An Android IInterface with three callbacks: readiness, an error carrying an int code, and a zze
 * result; each may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public interface AdCallbackListener extends IInterface {
    void onReady() throws RemoteException;

    void onError(int code) throws RemoteException;

    void onResult(zze result) throws RemoteException;
}
