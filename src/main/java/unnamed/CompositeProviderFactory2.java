/*
 * Builds a new CompositeProvider3 on each get call from a set, an ad config and a config pair
 * pulled from three injected providers. The providers are held as Provider4 and cast to their
 * concrete types only inside get.
 */
package unnamed;

import java.util.Set;

public final class CompositeProviderFactory2 implements Provider2 {
    private final Provider4 setProvider;
    private final Provider4 adConfigProvider;
    private final Provider4 configPairProvider;

    private CompositeProviderFactory2(Provider4 setProvider,
                                      Provider4 adConfigProvider,
                                      Provider4 configPairProvider) {
        this.setProvider = setProvider;
        this.adConfigProvider = adConfigProvider;
        this.configPairProvider = configPairProvider;
    }

    /**
     * The constructor is private, so instances come only from this factory.
     */
    public static CompositeProviderFactory2 create(Provider4 setProvider,
                                            Provider4 adConfigProvider,
                                            Provider4 configPairProvider) {
        return new CompositeProviderFactory2(setProvider, adConfigProvider, configPairProvider);
    }

    @Override
    public final Object get() {
        // A provider of the wrong concrete kind fails here with ClassCastException, not at create
        // time.
        Set supplier1 = ((SetProvider6) setProvider).get();
        AdConfig5 supplier2 = ((ServiceProvider)adConfigProvider).provide();
        ConfigPair supplier3 = ((ProviderFactory30)configPairProvider).provide();
        // Nothing is cached, so every call asks all three providers again.
        return new CompositeProvider3(supplier1, supplier2, supplier3);
    }
}
