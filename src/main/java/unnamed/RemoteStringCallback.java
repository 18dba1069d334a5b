/*
 * Binder interface with one call that passes a string and may fail remotely.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteStringCallback extends IInterface {
	void sendString(String str) throws RemoteException;
}
