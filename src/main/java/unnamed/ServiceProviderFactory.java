/*
 * On each get, builds a new object from a context taken from one provider and signal parameters
 * taken from the other. Both providers are stored at creation and queried again on every call.
 */
package unnamed;

import android.content.Context;

/**
 * 服务提供 工厂
 */
public final class ServiceProviderFactory implements Provider2 {
    private final Provider4 contextProvider;
    private final Provider4 ugProvider;

    private ServiceProviderFactory(Provider4 contextProvider, Provider4 ugProvider) {
        this.contextProvider = contextProvider;
        this.ugProvider = ugProvider;
    }

    public static ServiceProviderFactory create(Provider4 contextProvider, Provider4 ugProvider) {
        return new ServiceProviderFactory(contextProvider, ugProvider);
    }

    @Override
    public final Object get() {
        // The first provider must be the concrete context-provider type, or the cast throws.
        Context context = ((com.google.android.gms.internal.ads.ke) contextProvider).zza();
        AdSignalParams adSignalParams = (AdSignalParams) ugProvider.get();
        return new ie8(context, adSignalParams);
    }
}
