/*
 * Abstract contract, annotated for UI-thread use, to bind with a non-null IntCallback, query the
 * connection, obtain a ServiceBinder that may throw RemoteException, and unbind.
 */
package unnamed;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

public abstract class ServiceConnector {
    @UiThread
    public abstract void bind(@NonNull IntCallback bindCallback);

    @UiThread
    public abstract ServiceBinder getBinder() throws RemoteException;

    @UiThread
    public abstract boolean isConnected();

    @UiThread
    public abstract void unbind();
}
