/*
 * Provider that assembles a FileBundle from three other providers, asking each one again on every
 * get call.
 */
package unnamed;

import java.io.File;

public final class StoreProvider implements Provider2 {
    /**
     * Despite the field names, these three providers supply, in order, the File, the ClientConfig
     * and the ActionTracer.
     */
    private final Provider4 keyProvider;
    private final Provider4 fileProvider;
    private final Provider4 settingsProvider;

    private StoreProvider(Provider4 provider, Provider4 provider2, Provider4 provider3) {
        this.keyProvider = provider;
        this.fileProvider = provider2;
        this.settingsProvider = provider3;
    }

    public static StoreProvider of(Provider4 provider, Provider4 provider2, Provider4 provider3) {
        return new StoreProvider(provider, provider2, provider3);
    }

    @Override // unnamed.Provider2
    public final Object get() {
        return create();
    }

    public final Object create() {
        // Each provider is queried in constructor order, and its result is cast to the type
        // FileBundle expects; a provider returning another type makes the cast throw.
        File file = (File) this.keyProvider.get();
        ClientConfig clientConfig = (ClientConfig) this.fileProvider.get();
        ActionTracer actionTracer = (ActionTracer) this.settingsProvider.get();
        return new FileBundle(file, clientConfig, actionTracer);
    }
}
