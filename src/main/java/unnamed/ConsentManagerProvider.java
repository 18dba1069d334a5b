/*
 * Builds a ConsentManager on each get() from four injected sources: an info loader, a config, a
 * consent component and a state. Each call asks every source again. create() is the only way to
 * get an instance, because the constructor is private.
 */
package unnamed;

public final class ConsentManagerProvider implements ServiceFactory {
    private final ValueSource infoLoaderProvider;
    private final ValueSource configProvider;
    private final ValueSource consentProvider;
    private final ValueSource stateProvider;

    private ConsentManagerProvider(ValueSource valueSource, ValueSource valueSource2, ValueSource valueSource3, ValueSource valueSource4) {
        this.infoLoaderProvider = valueSource;
        this.configProvider = valueSource2;
        this.consentProvider = valueSource3;
        this.stateProvider = valueSource4;
    }

    public static ConsentManagerProvider create(ValueSource valueSource, ValueSource valueSource2, ValueSource valueSource3, ValueSource valueSource4) {
        return new ConsentManagerProvider(valueSource, valueSource2, valueSource3, valueSource4);
    }

    @Override
    public final Object get() {
        ConsentInfoLoader infoLoader = (ConsentInfoLoader) this.infoLoaderProvider.get();
        // The config source is cast to ConsentConfigFactory and its typed get() is called. The
        // object passed as the second argument must therefore be that type, or get() throws
        // ClassCastException.
        ConsentConfig config = ((ConsentConfigFactory) this.configProvider).get();
        com.google.android.gms.internal.consent_sdk.f consentComponent = (com.google.android.gms.internal.consent_sdk.f) this.consentProvider.get();
        ConsentState state = (ConsentState) this.stateProvider.get();
        return new ConsentManager(infoLoader, config, consentComponent, state);
    }
}
