/*
 * Binder callback contract for ad events: a bare event, a text message, or a zze error, each able
 * to throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public interface AdEventListener10 extends IInterface {
    void onEvent() throws RemoteException;

    void onMessage(String message) throws RemoteException;

    void onAdError(zze error) throws RemoteException;
}
