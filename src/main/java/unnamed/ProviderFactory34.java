/*
 * Provider2 that reads zza from the source provider, wraps it with ConfigHolder2.of and returns
 * its value; the module argument is not stored.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class ProviderFactory34 implements Provider2 {
    private final Provider4 source;

    private ProviderFactory34(com.google.android.gms.internal.ads.he module, Provider4 provider4) {
        this.source = provider4;
    }

    public static ProviderFactory34 create(com.google.android.gms.internal.ads.he module, Provider4 provider4) {
        return new ProviderFactory34(module, provider4);
    }

    @Override
    @Nullable
    public final String get() {
        // Throws ClassCastException unless the source is a ke.
        return ConfigHolder2.of(((com.google.android.gms.internal.ads.ke) this.source).zza()).getValue();
    }
}
