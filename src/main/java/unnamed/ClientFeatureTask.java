/*
 * Unregisters a listener from a client connection as a queued API call. The task carries the key
 * of one listener entry and looks that entry up in the connection's listener map to report
 * required features and support. When executed, it removes the entry. If the entry exists, the
 * shared completion source is handed to the registration's unregister call; otherwise the task
 * completes the source with false itself. getRequiredFeatures and isSupported only read the map,
 * so they give useful answers only before doExecute has removed the entry.
 */
package unnamed;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;

public final class ClientFeatureTask extends ApiCallTask {

    public final GoogleApiRegistry.ListenerKey clientKey;

    public ClientFeatureTask(GoogleApiRegistry.ListenerKey clientKey, ResultTaskSource taskCompletionSource) {
        super(4, taskCompletionSource);
        this.clientKey = clientKey;
    }

    @Override
    public final void onListenerRemoved(@NonNull ConnectionState state, boolean success) {
    }

    @Override
    public final void doExecute(ClientConnection connection) throws RemoteException {
        ApiHolder apih = (ApiHolder) connection.getListeners().remove(this.clientKey);
        ResultTaskSource source = this.completionSource;
        if (apih != null) {
            Api.Client client = connection.getClient();
            apih.registration.unregisterListener(client, source);
            apih.client.clearListener();
            return;
        }
        source.trySetResult(Boolean.FALSE);
    }

    @Nullable
    @Override
    public final Feature[] getRequiredFeatures(ClientConnection connection) {
        ApiHolder apih = (ApiHolder) connection.getListeners().get(this.clientKey);
        if (apih == null) {
            return null;
        }
        return apih.client.getRequiredFeatures();
    }

    @Override
    public final boolean isSupported(ClientConnection connection) {
        ApiHolder apih = (ApiHolder) connection.getListeners().get(this.clientKey);
        return apih != null && apih.client.shouldAutoResolveMissingFeatures();
    }
}
