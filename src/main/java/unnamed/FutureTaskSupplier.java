/*
 * Supplies a future built by rv.zza from a QueryCallable over the config's query input, and
 * reports a fixed type code.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class FutureTaskSupplier implements FutureProvider {
    private final ConfigSource2 config;

    FutureTaskSupplier(ConfigSource2 config) {
        this.config = config;
    }

    @Override
    public final ListenableFuture provide() {
        return com.google.android.gms.internal.ads.rv.zza(new QueryCallable(this.config.queryInput));
    }

    @Override
    public final int getType() {
        return 58;
    }
}
