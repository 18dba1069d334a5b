/*
 * Builds a fresh RemoteConfigLoader2 on each get() or build() call from the DefaultProvider
 * singleton, a MetadataSource and a String read from two providers, and a config read from a
 * third.
 */
package unnamed;

public final class DataFactory implements Provider2 {
    private final Provider4 dataProvider;
    private final Provider4 configProvider;
    private final Provider4 nameProvider;

    private DataFactory(Provider4 value0, Provider4 value1, Provider4 value2,
                        Provider4 value3) {
        this.dataProvider = value1;
        this.configProvider = value2;
        this.nameProvider = value3;
    }

    public static DataFactory create(Provider4 value0, Provider4 value1, Provider4 config_provider,
                                     Provider4 name_provider) {
        return new DataFactory(value0, value1, config_provider, name_provider);
    }

    @Override
    public final RemoteConfigLoader2 get() {
        return build();
    }

    public final RemoteConfigLoader2 build() {
        // The config provider is cast to ConfigSource4 and read through getConfig() rather than
        // get(), so it must implement that type or this line throws ClassCastException.
        return new RemoteConfigLoader2(DefaultProvider.getInstance(),
                (MetadataSource)this.dataProvider.get(),
                ((ConfigSource4)this.configProvider).getConfig(),
                (String)this.nameProvider.get());
    }
}
