/*
 * Provider that assembles a ReflectiveQueryInvoker from six dependency providers. Every get() call
 * asks each provider for a value and constructs a new invoker. Whether the parts are shared or
 * rebuilt therefore depends on the providers passed to create.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzgdc;

import java.util.Map;

public final class ConfigFactory implements Provider2 {
    private final Provider4 sourceProvider;
    private final Provider4 configProvider;
    private final Provider4 serviceProvider;
    private final Provider4 contextProvider;
    private final Provider4 mapProvider;
    private final Provider4 trackerProvider;

    private ConfigFactory(Provider4 sourceProvider, Provider4 configProvider, Provider4 serviceProvider, Provider4 contextProvider, Provider4 mapProvider, Provider4 trackerProvider) {
        this.sourceProvider = sourceProvider;
        this.configProvider = configProvider;
        this.serviceProvider = serviceProvider;
        this.contextProvider = contextProvider;
        this.mapProvider = mapProvider;
        this.trackerProvider = trackerProvider;
    }

    /**
     * Static factory that stores the six providers in this order; get() reads them in the same
     * order.
     */
    public static ConfigFactory create(Provider4 sourceProvider, Provider4 configProvider, Provider4 serviceProvider, Provider4 contextProvider, Provider4 mapProvider, Provider4 trackerProvider) {
        return new ConfigFactory(sourceProvider, configProvider, serviceProvider, contextProvider, mapProvider, trackerProvider);
    }

    @Override
    public final Object get() {
        // Each provider result is cast to the invoker's parameter type, so a provider returning a
        // different type fails here with ClassCastException.
        return new ReflectiveQueryInvoker((com.google.android.gms.internal.ads.y0) this.sourceProvider.get(), (ConfigEntry) this.configProvider.get(), (zzgdc) this.serviceProvider.get(), (Context) this.contextProvider.get(), (Map) this.mapProvider.get(), (ActionTracer) this.trackerProvider.get());
    }
}
