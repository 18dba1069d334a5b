/*
 * Provider that, on each get, asks both wrapped providers for a value, casts them to the expected
 * types and builds a new object from the pair.
 */
package unnamed;

public final class PairedProviderFactory implements Provider2 {
    private final Provider4 first;
    private final Provider4 second;

    private PairedProviderFactory(Provider4 provider, Provider4 provider2) {
        this.first = provider;
        this.second = provider2;
    }

    public static PairedProviderFactory create(Provider4 provider, Provider4 provider2) {
        return new PairedProviderFactory(provider, provider2);
    }

    @Override
    public final Object get() {
        return new com.google.android.gms.internal.ads.qh((com.google.android.gms.internal.ads.y4) this.first.get(), (AdConfig7) this.second.get());
    }
}
