/*
 * Binder interface for querying remote configuration by string key: presence, value, override
 * status and a snapshot; any call may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteConfigService extends IInterface {
    boolean hasKey(final String s) throws RemoteException;
    
    RemoteValueHolder getRemoteValue(final String s) throws RemoteException;
    
    boolean isOverridden(final String s) throws RemoteException;
    
    RemoteFlagSnapshot getSnapshot(final String s) throws RemoteException;
}
