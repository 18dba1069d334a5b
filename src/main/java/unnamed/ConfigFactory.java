/*
 * Builds a new Config on each `get()` from a task executor and four injected providers. The
 * executor comes from a static `DefaultProvider` call, while the other four values come from the
 * stored providers, some of them cast to concrete factory classes.
 */
package unnamed;

import android.content.Context;

public final class ConfigFactory implements Provider2 {
    private final Provider4 deviceInfoProvider;
    private final Provider4 paramsProvider;
    private final Provider4 adServiceClientProvider;
    private final Provider4 contextProvider;

    /**
     * The first provider is accepted but never stored, so nothing reads it after construction.
     */
    private ConfigFactory(Provider4 unusedProvider, Provider4 adServiceClient, Provider4 deviceInfo, Provider4 params, Provider4 context) {
        this.adServiceClientProvider = adServiceClient;
        this.deviceInfoProvider = deviceInfo;
        this.paramsProvider = params;
        this.contextProvider = context;
    }

    public static ConfigFactory create(Provider4 unusedProvider, Provider4 adServiceClient, Provider4 deviceInfo, Provider4 params, Provider4 context) {
        return new ConfigFactory(unusedProvider, adServiceClient, deviceInfo, params, context);
    }

    @Override
    public final Object get() {
        TaskExecutor taskExecutor = DefaultProvider.getCheckedValue();
        AdServiceClient adServiceClient = (AdServiceClient) this.adServiceClientProvider.get();
        // These casts require the providers passed to `create` to be exactly these factory
        // classes. Any other Provider4 implementation throws ClassCastException here.
        DeviceInfo oneValue = ((DeviceInfoFactory) this.deviceInfoProvider).get();
        Params params = ((ParamsFactory) this.paramsProvider).get();
        Context context = ((com.google.android.gms.internal.ads.ke) this.contextProvider).zza();
        // No caching is done, so two calls return two separate Config objects.
        return new Config(taskExecutor, adServiceClient, oneValue, params, context);
    }
}
