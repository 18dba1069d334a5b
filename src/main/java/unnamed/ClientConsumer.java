/*
 * Listener action that hands the stored zze error to whatever target it is applied to, which must
 * be an AdRequestTarget.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;

final class ClientConsumer implements ListenerAction {
    private final zze error;

    ClientConsumer(zze error) {
        this.error = error;
    }

    @Override
    public final void apply(Object obj) {
        ((AdRequestTarget) obj).notifyError(this.error);
    }
}
