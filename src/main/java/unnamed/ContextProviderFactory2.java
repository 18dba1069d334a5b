/*
 * Builds a new AppConfig3 on each get from the value returned by the wrapped provider's zza.
 */
package unnamed;

public final class ContextProviderFactory2 implements Provider2 {
    private final Provider4 contextProvider;

    private ContextProviderFactory2(Provider4 contextProvider) {
        this.contextProvider = contextProvider;
    }
    @Override
    public final Object get() {
        // Requires the provider to be the concrete ke type; any other Provider4 throws
        // ClassCastException.
        return new AppConfig3(((com.google.android.gms.internal.ads.ke)this.contextProvider).zza());
    }

    public static ContextProviderFactory2 of(Provider4 contextProvider) {
        return new ContextProviderFactory2(contextProvider);
    }
}
