/*
 * Supplies a new ContextBinding on each get call. The binding pairs the Context taken from the
 * wrapped provider with a freshly built value from the ServiceLocator4 URI builder.
 */
package unnamed;

import android.content.Context;

public final class ContextSupplierFactory implements Provider2 {
    private final Provider4 provider;
    private ContextSupplierFactory(Provider4 provider) {
        this.provider = provider;
    }

    public static ContextSupplierFactory create(Provider4 provider) {
        return new ContextSupplierFactory(provider);
    }

    @Override
    public final Object get() {
        Context context = ((com.google.android.gms.internal.ads.ke) this.provider).zza();
        return new ContextBinding(context, ServiceLocator4.getUriBuilder().build());
    }
}
