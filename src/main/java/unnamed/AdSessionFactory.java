/*
 * Supplies a resource lookup on each get call by reading six providers, copying their values into
 * the FeatureManager taken from the builder component, and returning the lookup from the built
 * result. All provider values are fetched before any setter runs. The repository setter is applied
 * only when a flag in the third store is true. Each call creates new session, config and category
 * holders, so separate results share no holder objects.
 */
package unnamed;

public final class AdSessionFactory implements Provider2 {
    private final Provider4 builderProvider;
    private final Provider4 dataProvider;
    private final Provider4 eventProvider;
    private final Provider4 keyProvider;
    private final Provider4 logProvider;
    private final Provider4 settingsProvider;

    private AdSessionFactory(Provider4 builderProvider, Provider4 dataProvider, Provider4 keyProvider, Provider4 settingsProvider, Provider4 eventProvider, Provider4 logProvider) {
        this.builderProvider = builderProvider;
        this.dataProvider = dataProvider;
        this.keyProvider = keyProvider;
        this.settingsProvider = settingsProvider;
        this.eventProvider = eventProvider;
        this.logProvider = logProvider;
    }

    /**
     * The parameter order here (key, settings, event, log after builder and data) follows the
     * constructor, not the field declaration order.
     */
    public static AdSessionFactory create(Provider4 builderProvider, Provider4 dataProvider, Provider4 keyProvider, Provider4 settingsProvider, Provider4 eventProvider, Provider4 logProvider) {
        return new AdSessionFactory(builderProvider, dataProvider, keyProvider, settingsProvider, eventProvider, logProvider);
    }

    @Override
    public final Object get() {
        com.google.android.gms.internal.ads.fe component = (com.google.android.gms.internal.ads.fe) this.builderProvider.get();
        // These four providers are cast to concrete provider types, so any other Provider4
        // implementation fails here with a ClassCastException.
        DataValue dataValue = ((ProviderWrapper2) this.dataProvider).getTarget();
        SetFilterConfig filterConfig = ((ValueHolder3) this.keyProvider).getValue();
        ResultPair resultPair = ((ResultPairProvider) this.settingsProvider).getResultPair();
        ClickProcessor clickProcessor = ((ProducerModule) this.eventProvider).get();
        RepositoryData repositoryData = (RepositoryData) this.logProvider.get();
        FeatureManager featureManager = component.zzi();
        featureManager.setValue(dataValue.getValue());
        featureManager.setFilterConfig(filterConfig);
        featureManager.setResultPair(resultPair);
        featureManager.setSessionHolder(new SessionHolder2(null));
        featureManager.setConfigHolder(new ConfigHolder4(clickProcessor, null));
        featureManager.setCategory(new Category(null));
        ConfigKey flag = ConfigKeys.REPOSITORY_DATA_ENABLED;
        // Unboxing throws a NullPointerException if the store returns null for this key; when the
        // flag is false the repository stays unset.
        if (((Boolean) ServiceRegistry.getThirdStore().get(flag)).booleanValue()) {
            featureManager.setRepository(CachedFactory.of(repositoryData));
        }
        ResourceLookup resourceLookup = featureManager.build().getResourceLookup();
        Preconditions4.checkNotNullReturn(resourceLookup);
        return resourceLookup;
    }
}
