/*
 * Provider2 that, on each get, pulls a Context from the wrapped Provider4 and wraps it in a new
 * ContextAwareObject.
 */
package unnamed;

import android.content.Context;

public final class ContextSupplier implements Provider2 {
    private final Provider4 contextHolder;

    private ContextSupplier(Provider4 provider4) {
        this.contextHolder = provider4;
    }

    public static ContextSupplier create(Provider4 provider4) {
        return new ContextSupplier(provider4);
    }

    @Override
    public final ContextAwareObject get() {
        // The cast means any Provider4 other than ke fails here with ClassCastException.
        Context context = ((com.google.android.gms.internal.ads.ke) this.contextHolder).zza();
        return new ContextAwareObject(context);
    }
}
