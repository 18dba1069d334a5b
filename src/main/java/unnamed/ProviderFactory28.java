/*
 * A Provider2 that reads the ClickProcessor from a ConfigHolder4 on every request. get and
 * getInstance both call resolve, which calls getLoader each time, so nothing is cached here.
 */
package unnamed;

public final class ProviderFactory28 implements Provider2 {
    private final ConfigHolder4 provider;

    private ProviderFactory28(ConfigHolder4 configHolder) {
        this.provider = configHolder;
    }

    public static ProviderFactory28 create(ConfigHolder4 configHolder) {
        return new ProviderFactory28(configHolder);
    }

    public static ClickProcessor resolve(ConfigHolder4 configHolder) {
        return configHolder.getLoader();
    }

    public final ClickProcessor get() {
        return resolve(this.provider);
    }

    @Override // unnamed.Provider2
    public final Object getInstance() {
        return resolve(this.provider);
    }
}
