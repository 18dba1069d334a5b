/*
 * Binder callback interface reporting a full-screen ad's show, dismissal, show failure with a zze
 * error, impression and click; each call may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public interface AdFullScreenCallback extends IInterface {
    void onAdShowed() throws RemoteException;

    void onAdDismissed() throws RemoteException;

    void onAdFailedToShow(zze error) throws RemoteException;

    void onAdImpression() throws RemoteException;

    void onAdClicked() throws RemoteException;
}
