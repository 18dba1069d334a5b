/*
 * Declares a Binder interface over wrapped objects: store an event with two strings, start
 * buffering, or schedule buffering for a request, with booleans reporting success.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface WorkManagerUtil extends IInterface {
    boolean storeEvent(IObjectWrapper iObjectWrapper, String first, String second) throws RemoteException;

    void startBuffering(IObjectWrapper iObjectWrapper) throws RemoteException;

    boolean scheduleBuffering(IObjectWrapper iObjectWrapper,
            com.google.android.gms.ads.internal.offline.buffering.zza request) throws RemoteException;
}
