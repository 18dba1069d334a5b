/*
 * Provider that assembles an AdStarter from five injected providers. Each get call pulls a
 * context, a MapHolder2, a CacheStore, a ClientConfig and a params object from its providers and
 * passes them to a new AdStarter, so no instance is cached here.
 */
package unnamed;

import android.content.Context;

public final class AdStarterFactory implements Provider2 {

    private final Provider4 contextProvider;
    private final Provider4 mapHolderProvider;
    private final Provider4 cacheProvider;
    private final Provider4 configProvider;
    private final Provider4 paramsProvider;

    private AdStarterFactory(Provider4 contextProvider, Provider4 mapHolderProvider,
                       Provider4 cacheProvider, Provider4 configProvider, Provider4 paramsProvider) {
        this.contextProvider = contextProvider;
        this.mapHolderProvider = mapHolderProvider;
        this.cacheProvider = cacheProvider;
        this.configProvider = configProvider;
        this.paramsProvider = paramsProvider;
    }

    /**
     * The static factory is the only way to build one, because the constructor is private.
     */
    public static AdStarterFactory create(Provider4 contextProvider, Provider4 mapHolderProvider, Provider4 cacheProvider, Provider4 configProvider, Provider4 paramsProvider) {
        return new AdStarterFactory(contextProvider, mapHolderProvider, cacheProvider, configProvider, paramsProvider);
    }

    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.get();

        MapHolder2 mapHolder = (MapHolder2) this.mapHolderProvider.get();

        CacheStore cache = (CacheStore) this.cacheProvider.get();

        ClientConfig clientConfig = (ClientConfig) this.configProvider.get();

        // Only the value returned by zzt is handed to AdStarter, and the params object itself is
        // not kept. The casts above throw ClassCastException if a provider supplies another type.
        com.google.android.gms.internal.ads.go params = (com.google.android.gms.internal.ads.go) this.paramsProvider.get();

        AdStarter starter = new AdStarter(context, mapHolder, cache, clientConfig, params.zzt());

        return starter;
    }

}
