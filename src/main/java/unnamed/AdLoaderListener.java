/*
 * Keeps an AdServiceProxy3 target in an atomic reference and passes each zzt client event, wrapped
 * in a new ClientAdapter, to AtomicCallbacks.dispatch together with that reference.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzt;

import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class AdLoaderListener implements ClientEventListener {

    /**
     * Starts empty. onClientEvent passes the reference object itself, not the target it holds, to
     * the dispatcher.
     */
    private final AtomicReference reference = new AtomicReference();

    @Override // unnamed.ClientEventListener
    public final void onClientEvent(zzt event) {
        AtomicReference atomicReference = this.reference;
        ClientAdapter clientAdapter = new ClientAdapter(event);
        AtomicCallbacks.dispatch(atomicReference, clientAdapter);
    }

    public final void setTarget(AdServiceProxy3 adServiceProxy3) {
        this.reference.set(adServiceProxy3);
    }
}
