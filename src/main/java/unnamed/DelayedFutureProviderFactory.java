/*
 * Builds a new DelayedFutureProvider on every get() from three providers, which are fixed at
 * creation and passed to create in the order clock, config, delay.
 */
package unnamed;

public final class DelayedFutureProviderFactory implements Provider2 {
    private final Provider4 configProvider;
    private final Provider4 delayProvider;
    private final Provider4 clockProvider;

    private DelayedFutureProviderFactory(Provider4 clockProvider, Provider4 configProvider, Provider4 delayProvider) {
        this.clockProvider = clockProvider;
        this.configProvider = configProvider;
        this.delayProvider = delayProvider;
    }

    public static DelayedFutureProviderFactory create(Provider4 clockProvider, Provider4 configProvider, Provider4 delayProvider) {
        return new DelayedFutureProviderFactory(clockProvider, configProvider, delayProvider);
    }

    @Override
    public final Object get() {
        // The config provider is not asked to provide; it is cast to ConfigSource4 and read with
        // getConfig(). The delay provider must yield a Long, and a null delay throws on unboxing.
        return new DelayedFutureProvider((Clock3) this.clockProvider.provide(), ((ConfigSource4) this.configProvider).getConfig(), ((Long) this.delayProvider.provide()).longValue());
    }
}
