/*
 * Passes a successful result, cast to Result2, to the host's resolver, and does nothing on
 * failure.
 */
package unnamed;

import java.util.Objects;

final class DeliveryCallback implements ResultCallback20 {
    final AdInfoProvider host;

    DeliveryCallback(AdInfoProvider adInfoProvider) {
        // Rejects a null host here, so onSuccess cannot fail for that reason later.
        Objects.requireNonNull(adInfoProvider);
        this.host = adInfoProvider;
    }

    @Override
    public final void onSuccess(Object result) {
        this.host.getResolver().handleResult((Result2) result);
    }

    @Override
    public final void onFailure(Throwable throwable) {
    }
}
