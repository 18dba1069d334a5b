/*
 * Callback for a remote call: one method for success, and one that receives the RemoteException.
 */
package unnamed;

import android.os.RemoteException;

public interface RemoteCallback {
    void onSuccess();

    void onError(RemoteException e);
}
