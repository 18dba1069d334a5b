/*
 * Builds a new PresenterComponent on every get() call from a checked clock value, a context from
 * the ke provider, an app config and a root view group, each pulled fresh from the providers
 * passed to create. The constructor is private, so create is the only way to make one.
 */
package unnamed;

import com.google.android.gms.internal.ads.ke;

public final class PresenterFactory implements Supplier2 {
    private final Provider2 appConfigProvider;
    private final Provider2 rootWrapperProvider;
    private final Provider2 contextProvider;

    private PresenterFactory(Provider2 provider, Provider2 provider2, Provider2 provider3, Provider2 provider4) {
        this.contextProvider = provider2;
        this.appConfigProvider = provider3;
        this.rootWrapperProvider = provider4;
    }

    public static PresenterFactory create(Provider2 provider, Provider2 provider2, Provider2 provider3, Provider2 provider4) {
        return new PresenterFactory(provider, provider2, provider3, provider4);
    }

    /**
     * The stored providers are cast to their concrete interfaces here, so a provider of the wrong
     * type fails with ClassCastException on the first get().
     */
    @Override
    public final PresenterComponent get() {
        return new PresenterComponent(ClockFactory.getCheckedValue(), ((ke) this.contextProvider).zza(), ((ConfigSource) this.appConfigProvider).getConfig(), ((ViewGroupSupplier) this.rootWrapperProvider).getViewGroup());
    }
}
