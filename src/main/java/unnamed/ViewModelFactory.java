/*
 * Provider that builds a new AdRequestBuilder5 on every get, taking a Context, a go client and a
 * DeviceConfig from its three providers. Instances come only from create.
 */
package unnamed;

import android.content.Context;

public final class ViewModelFactory implements Provider2 {
    private final Provider4 clientProvider;
    private final Provider4 configProvider;
    private final Provider4 contextProvider;

    private ViewModelFactory(Provider4 provider4, Provider4 provider42, Provider4 provider43) {
        this.contextProvider = provider4;
        this.clientProvider = provider42;
        this.configProvider = provider43;
    }

    public static ViewModelFactory create(Provider4 provider4, Provider4 provider42, Provider4 provider43) {
        return new ViewModelFactory(provider4, provider42, provider43);
    }

    @Override
    public final Object get() {
        // The three providers are asked again on each call; a provider returning the wrong type
        // fails the cast.
        return new AdRequestBuilder5((Context) this.contextProvider.get(), (com.google.android.gms.internal.ads.go) this.clientProvider.get(), (DeviceConfig) this.configProvider.get());
    }
}
