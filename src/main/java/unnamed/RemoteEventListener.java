/*
 * Binder interface whose single callback zzb delivers two strings and may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteEventListener
extends IInterface {
    public void zzb(String first, String second) throws RemoteException;
}
