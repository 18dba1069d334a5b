/*
 * Factory holding eleven Provider4 instances. Each get pulls one value from every provider and
 * passes them, in field order, to a new ServiceBundle4. Nothing is cached, so every call asks all
 * eleven providers again and builds a fresh bundle. Whether those values are shared instances
 * depends on each provider. Instances come only from create, because the constructor is private.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdbp;

public final class ServiceProviderFactory2 implements Provider2 {
    /**
     * Field order matches the constructor and create parameters, and get reads them in the same
     * order.
     */
    private final Provider4 primaryProvider;
    private final Provider4 secondaryProvider;
    private final Provider4 tertiaryProvider;
    private final Provider4 quaternaryProvider;
    private final Provider4 quinaryProvider;
    private final Provider4 senaryProvider;
    private final Provider4 septenaryProvider;
    private final Provider4 octonaryProvider;
    private final Provider4 nonaryProvider;
    private final Provider4 denaryProvider;
    private final Provider4 undenaryProvider;

    private ServiceProviderFactory2(Provider4 primaryProvider, Provider4 secondaryProvider, Provider4 tertiaryProvider, Provider4 quaternaryProvider, Provider4 quinaryProvider, Provider4 senaryProvider, Provider4 septenaryProvider, Provider4 octonaryProvider, Provider4 nonaryProvider, Provider4 denaryProvider, Provider4 undenaryProvider) {
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.tertiaryProvider = tertiaryProvider;
        this.quaternaryProvider = quaternaryProvider;
        this.quinaryProvider = quinaryProvider;
        this.senaryProvider = senaryProvider;
        this.septenaryProvider = septenaryProvider;
        this.octonaryProvider = octonaryProvider;
        this.nonaryProvider = nonaryProvider;
        this.denaryProvider = denaryProvider;
        this.undenaryProvider = undenaryProvider;
    }

    public final ServiceBundle4 get() {
        // Some providers are cast to concrete factory types to reach a typed get or getValue,
        // while the others have their plain get result cast. Either kind of cast throws
        // ClassCastException if the wired provider or its value has another type. No later
        // provider is called when this happens.
        ConfigPair primaryService = ((ProviderFactory30) this.primaryProvider).get();
        AdConfig5 secondaryService = (AdConfig5) ((ServiceProvider) this.secondaryProvider).get();
        AdController tertiaryService = (AdController) this.tertiaryProvider.get();
        AdTracker quaternaryService = (AdTracker) this.quaternaryProvider.get();
        AdOverlay quinaryService = ((WrappedResult) this.quinaryProvider).getValue();
        zzdbp senaryService = ((ComponentProviderFactory) this.senaryProvider).get();
        AdSessionHolder septenaryService = (AdSessionHolder) this.septenaryProvider.get();
        AdEventDispatcher2 octonaryService = ((SetProviderFactory3) this.octonaryProvider).get();
        AdRenderer nonaryService = (AdRenderer) this.nonaryProvider.get();
        SequenceCounter denaryService = (SequenceCounter) this.denaryProvider.get();
        ImpressionReporter undenaryService = (ImpressionReporter) this.undenaryProvider.get();

        // Argument order must match ServiceBundle4's constructor, one value per provider.
        return new ServiceBundle4(primaryService, secondaryService, tertiaryService, quaternaryService, quinaryService, senaryService, septenaryService, octonaryService, nonaryService, denaryService, undenaryService);
    }

    /**
     * Providers are stored as given; none of them is called until get.
     */
    public static ServiceProviderFactory2 create(Provider4 primaryProvider, Provider4 secondaryProvider, Provider4 tertiaryProvider, Provider4 quaternaryProvider, Provider4 quinaryProvider, Provider4 senaryProvider, Provider4 septenaryProvider, Provider4 octonaryProvider, Provider4 nonaryProvider, Provider4 denaryProvider, Provider4 undenaryProvider) {
        return new ServiceProviderFactory2(primaryProvider, secondaryProvider, tertiaryProvider, quaternaryProvider, quinaryProvider, senaryProvider, septenaryProvider, octonaryProvider, nonaryProvider, denaryProvider, undenaryProvider);
    }
}
