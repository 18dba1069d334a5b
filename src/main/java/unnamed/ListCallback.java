/*
 * Binder-style interface for receiving a list result; onResult may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface ListCallback extends IInterface {
    void onResult(List list) throws RemoteException;
}
