/*
 * Builds a new AdServiceClient on every get() call from the value zza() returns on the context
 * provider and the String from the string provider. Both providers are read again on each call,
 * and nothing is cached.
 */
package unnamed;

import com.google.android.gms.internal.ads.ke;

public final class ContextStringFactory implements Provider2 {
    private final Provider4 contextProvider;
    private final Provider4 stringProvider;

    private ContextStringFactory(Provider4 contextProvider, Provider4 stringProvider) {
        this.contextProvider = contextProvider;
        this.stringProvider = stringProvider;
    }

    public static ContextStringFactory create(Provider4 contextProvider, Provider4 stringProvider) {
        return new ContextStringFactory(contextProvider, stringProvider);
    }

    @Override
    public final Object get() {
        // The casts need the context provider to be a ke and the string provider to yield a
        // String; either mismatch ends in ClassCastException.
        return new AdServiceClient(((ke) this.contextProvider).zza(), (String) this.stringProvider.get());
    }
}
