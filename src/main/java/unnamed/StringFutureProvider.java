/*
 * Returns an rv.zza future holding a SchemaBundleWriter that wraps the payload string. A missing
 * payload, or one whose value is empty or whitespace-only, gives a writer holding null. getId
 * always reports 15.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.common.util.concurrent.ListenableFuture;

public final class StringFutureProvider implements FutureProvider {
    @Nullable
    private final Payload stringProvider;

    StringFutureProvider(@Nullable Payload provider) {
        this.stringProvider = provider;
    }

    @Override
    public final ListenableFuture getFuture() {
        Payload provider = this.stringProvider;
        if (provider == null) {
            return com.google.android.gms.internal.ads.rv.zza(new SchemaBundleWriter(null));
        }
        String nullableString = provider.getValue();
        // Blank values such as "  " are treated like a missing payload, so callers never receive a
        // whitespace-only string.
        if (StringUtil.isEmptyOrWhitespace(nullableString)) {
            return com.google.android.gms.internal.ads.rv.zza(new SchemaBundleWriter(null));
        }
        return com.google.android.gms.internal.ads.rv.zza(new SchemaBundleWriter(nullableString));
    }

    @Override
    public final int getId() {
        return 15;
    }
}
