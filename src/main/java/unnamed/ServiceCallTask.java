/*
 * A status-returning task that, when executed, takes the service from the client and submits a
 * request whose callback reports back to this task.
 */
package unnamed;

import android.os.RemoteException;

final class ServiceCallTask extends StatusResultBase {
    public ServiceCallTask(com.google.android.gms.common.api.c apiClient) {
        super(apiClient);
    }

    /**
     * Assumes the client is a ClientSettings whose service is a ServiceProxy; any RemoteException
     * propagates.
     */
    @Override
    protected final void doExecute(com.google.android.gms.common.api.a_2.b client) throws RemoteException {
        ((ServiceProxy) ((ClientSettings) client).getService()).submitRequest(new StatusResultCallback(this));
    }
}
