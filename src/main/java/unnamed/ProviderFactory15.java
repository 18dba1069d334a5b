/*
 * Builds a new CustomRenderAdapter on every get from four injected providers. create only stores
 * the providers; none of them is resolved until get is called.
 */
package unnamed;

public final class ProviderFactory15 implements Provider2 {
    private final Provider4 adsProvider;
    private final Provider4 taskExecutorProvider;
    private final Provider4 configProvider;
    private final Provider4 settingsProvider;

    private ProviderFactory15(Provider4 provider, Provider4 provider2, Provider4 provider3, Provider4 provider4) {
        this.adsProvider = provider;
        this.taskExecutorProvider = provider2;
        this.configProvider = provider3;
        this.settingsProvider = provider4;
    }

    public static ProviderFactory15 create(Provider4 provider, Provider4 provider2, Provider4 provider3, Provider4 provider4) {
        return new ProviderFactory15(provider, provider2, provider3, provider4);
    }

    @Override
    public final Object get() {
        // The first two providers are resolved through get with casts. The third and fourth are
        // cast to concrete factory types and called directly, so any other Provider4 passed there
        // fails with ClassCastException when get runs.
        return new CustomRenderAdapter((com.google.android.gms.internal.ads.im) this.adsProvider.get(), (TaskExecutor) this.taskExecutorProvider.get(), ((AdapterConfigFactory) this.configProvider).provide(), ((AdapterSettingsFactory) this.settingsProvider).get());
    }
}
