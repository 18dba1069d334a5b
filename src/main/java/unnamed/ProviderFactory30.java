/*
 * Supplier2 that pulls a ProvidedInstance from the wrapped AdRequestPair on every get() or
 * supply() call and passes it to Preconditions3.checkNotNull before returning it.
 */
package unnamed;

public final class ProviderFactory30 implements Supplier2 {
    private final AdRequestPair provider;

    private ProviderFactory30(AdRequestPair provider) {
        this.provider = provider;
    }

    public static ProviderFactory30 create(AdRequestPair provider) {
        return new ProviderFactory30(provider);
    }

    /**
     * Also callable without a factory; nothing is cached, so each call asks the provider again.
     */
    public static ProvidedInstance provide(AdRequestPair provider) {
        ProvidedInstance instance = provider.get();
        Preconditions3.checkNotNull(instance);
        return instance;
    }

    public final ProvidedInstance get() {
        return provide(this.provider);
    }

    @Override
    public final Object supply() {
        return provide(this.provider);
    }
}
