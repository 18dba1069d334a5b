/*
 * Binder interface that carries an ad unit id, an ad string and a zze result object; each call may
 * throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public interface AdServiceInterface extends IInterface {

    void setAdUnitId(String adUnitId) throws RemoteException;

    void setAdString(String adString) throws RemoteException;

    void onAdSizeResult(zze adSizeParcel) throws RemoteException;
}
