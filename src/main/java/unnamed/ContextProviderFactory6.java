/*
 * Each get() call combines a Context from one injected provider and an ad position from another
 * into a new SourceResult.
 */
package unnamed;

import android.content.Context;

public final class ContextProviderFactory6 implements Provider2 {
    private final Provider4 configSupplier;
    private final Provider4 contextSupplier;

    private ContextProviderFactory6(ViewBinding viewBinding, Provider4 context, Provider4 config) {
        this.contextSupplier = context;
        this.configSupplier = config;
    }

    public static ContextProviderFactory6 create(ViewBinding viewBinding, Provider4 context, Provider4 config) {
        return new ContextProviderFactory6(viewBinding, context, config);
    }

    @Override
    public final SourceResult get() {
        // Both providers are cast to concrete types, so a Provider4 of any other type fails here
        // or on the next line with ClassCastException.
        Context ctx = ((com.google.android.gms.internal.ads.ke) this.contextSupplier).zza();
        String adPosition = ((ConfigSource4) this.configSupplier).provide().adPosition;
        return new SourceResult(ctx, adPosition);
    }
}
