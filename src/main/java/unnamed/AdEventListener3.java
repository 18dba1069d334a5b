/*
 * Declares a binder interface with two ad callbacks, shown and closed, each given a zzfp value and
 * able to throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzfp;

public interface AdEventListener3 extends IInterface {
    void notifyShown(zzfp info) throws RemoteException;

    void notifyClosed(zzfp info) throws RemoteException;
}
