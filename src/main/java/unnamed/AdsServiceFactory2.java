/*
 * Builds a zzepa from eleven injected dependencies on demand. create only captures one Provider4
 * per dependency and resolves nothing. Each get() call asks every provider for its current value
 * in the fixed order below, casts each result to its expected type, and passes all eleven to a new
 * zzepa. This class keeps no instance between calls, so any reuse depends on the providers.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzepa;

public final class AdsServiceFactory2 implements Provider2 {

    /**
     * One provider per zzepa constructor argument, held for the factory's lifetime; each is read
     * only inside get().
     */
    private final Provider4 componentProvider;
    private final Provider4 networkInfoProvider;
    private final Provider4 adSettingsProvider;
    private final Provider4 adEventBroadcasterProvider;
    private final Provider4 adTrackerProvider;
    private final Provider4 adEventProvider;
    private final Provider4 observableEventSetProvider;
    private final Provider4 videoEventDispatcherProvider;
    private final Provider4 appSettingsProvider;
    private final Provider4 listenerBroadcasterProvider;
    private final Provider4 webClientProvider;

    /**
     * Private, so instances are made only through create.
     */
    private AdsServiceFactory2(Provider4 componentProvider,
                               Provider4 networkInfoProvider,
                               Provider4 adSettingsProvider,
                               Provider4 adEventBroadcasterProvider,
                               Provider4 adTrackerProvider,
                               Provider4 adEventProvider,
                               Provider4 observableEventSetProvider,
                               Provider4 videoEventDispatcherProvider,
                               Provider4 appSettingsProvider,
                               Provider4 listenerBroadcasterProvider,
                               Provider4 webClientProvider) {
        this.componentProvider = componentProvider;
        this.networkInfoProvider = networkInfoProvider;
        this.adSettingsProvider = adSettingsProvider;
        this.adEventBroadcasterProvider = adEventBroadcasterProvider;
        this.adTrackerProvider = adTrackerProvider;
        this.adEventProvider = adEventProvider;
        this.observableEventSetProvider = observableEventSetProvider;
        this.videoEventDispatcherProvider = videoEventDispatcherProvider;
        this.appSettingsProvider = appSettingsProvider;
        this.listenerBroadcasterProvider = listenerBroadcasterProvider;
        this.webClientProvider = webClientProvider;
    }

    /**
     * All parameters share the type Provider4, so the compiler cannot catch two arguments passed
     * in swapped positions; the order here must match the constructor's and the casts in get().
     */
    public static AdsServiceFactory2 create(
        Provider4 componentProvider,
        Provider4 networkInfoProvider,
        Provider4 adSettingsProvider,
        Provider4 adEventBroadcasterProvider,
        Provider4 adTrackerProvider,
        Provider4 adEventProvider,
        Provider4 observableEventSetProvider,
        Provider4 videoEventDispatcherProvider,
        Provider4 appSettingsProvider,
        Provider4 listenerBroadcasterProvider,
        Provider4 webClientProvider) {
        return new AdsServiceFactory2(componentProvider, networkInfoProvider, adSettingsProvider,
            adEventBroadcasterProvider, adTrackerProvider, adEventProvider, observableEventSetProvider,
            videoEventDispatcherProvider, appSettingsProvider, listenerBroadcasterProvider, webClientProvider);
    }

    @Override
    public final Object get() {
        // Each cast throws ClassCastException if a provider returns an object of another type, and
        // any provider that fails makes get() fail before a zzepa is built.
        ComponentC component = (ComponentC) componentProvider.get();
        NetworkInfo2 networkInfo = (NetworkInfo2) networkInfoProvider.get();
        AdSettings adSettings = (AdSettings) adSettingsProvider.get();
        AdEventBroadcaster adEventBroadcaster = (AdEventBroadcaster) adEventBroadcasterProvider.get();
        AdTracker adTracker = (AdTracker) adTrackerProvider.get();
        AdEvent adEvent = (AdEvent) adEventProvider.get();
        ObservableEventSet observableEventSet = (ObservableEventSet) observableEventSetProvider.get();
        VideoEventDispatcher videoEventDispatcher =
            (VideoEventDispatcher) videoEventDispatcherProvider.get();
        AppSettings appSettings = (AppSettings) appSettingsProvider.get();
        ListenerBroadcaster listenerBroadcaster =
            (ListenerBroadcaster) listenerBroadcasterProvider.get();
        AdWebClient webClient = (AdWebClient) webClientProvider.get();

        // Arguments are positional and must follow zzepa's constructor order, from component
        // through webClient.
        return new zzepa(
            component,
            networkInfo,
            adSettings,
            adEventBroadcaster,
            adTracker,
            adEvent,
            observableEventSet,
            videoEventDispatcher,
            appSettings,
            listenerBroadcaster,
            webClient);
    }
}
