/*
 * Task run against a connected client to register a listener held by an ApiHolder. The holder's
 * registration answers both feature questions. doExecute registers the listener with the client
 * and this task's completion source. It then records the holder under its listener key in the
 * connection's listener map.
 */
package unnamed;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;

public final class FeatureAvailabilityTask extends ApiCallTask {
    public final ApiHolder holder;

    public FeatureAvailabilityTask(ApiHolder apiHolder, ResultTaskSource source) {
        super(3, source);
        this.holder = apiHolder;
    }

    @Override // unnamed.ApiCallTask
    public final boolean shouldAutoResolveMissingFeatures(ClientConnection connectionState) {
        return this.holder.registration.autoResolvesMissingFeatures();
    }

    @Override // unnamed.ApiCallTask
    @Nullable
    public final Feature[] getRequiredFeatures(ClientConnection connectionState) {
        return this.holder.registration.getRequiredFeatures();
    }

    @Override // unnamed.ApiCallTask
    public final void doExecute(ClientConnection connectionState) throws RemoteException {
        ApiHolder apiHolder = this.holder;
        apiHolder.registration.registerListener(connectionState.getClient(), this.completionSource);
        GoogleApiRegistry.ListenerKey listenerKey = apiHolder.registration.getListenerKey();
        // Without a key, the holder is left out of the connection's listener map.
        if (listenerKey != null) {
            connectionState.getListeners().put(listenerKey, apiHolder);
        }
    }

    @Override // unnamed.ApiCallTask
    public final void onListenerRemoved(@NonNull ConnectionState state, boolean z) {
    }
}
