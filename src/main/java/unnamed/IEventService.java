/*
 * Remote interface that returns a version number, or reports an event made of two strings, a
 * Bundle and a long.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IEventService extends IInterface {
    int getVersion() throws RemoteException;

    void reportEvent(String str, String str2, Bundle bundle, long j2) throws RemoteException;
}
