/*
 * Builds zzerg instances from five injected providers and reads every provider again on each get,
 * so no zzerg is cached or shared. The static create method is the only way to construct the
 * factory. Context and listener come through the generic get. The parameter, config and component
 * providers are cast to their concrete factory types and read through provide.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzerg;

/** Factory for {@link zzerg}. */
public final class ErgProviderFactory implements Provider2 {

    private final Provider4 contextProvider;
    private final Provider4 parametersProvider;
    private final Provider4 configProvider;
    private final Provider4 componentProvider;
    private final Provider4 listenerProvider;

    private ErgProviderFactory(
            Provider4 contextProvider,
            Provider4 parametersProvider,
            Provider4 configProvider,
            Provider4 componentProvider,
            Provider4 listenerProvider) {
        this.contextProvider = contextProvider;
        this.parametersProvider = parametersProvider;
        this.configProvider = configProvider;
        this.componentProvider = componentProvider;
        this.listenerProvider = listenerProvider;
    }

    @Override
    public final Object get() {
        // The casts require the three middle providers to be instances of those factory classes at
        // runtime; any other Provider4 throws ClassCastException here.
        return new zzerg(
                (Context) contextProvider.get(),
                ((ProviderFactory33) parametersProvider).provide(),
                ((ConfigSource4) configProvider).provide(),
                ((ProviderFactory22) componentProvider).provide(),
                (Listener) listenerProvider.get());
    }

    public static ErgProviderFactory create(
            Provider4 contextProvider,
            Provider4 parametersProvider,
            Provider4 configProvider,
            Provider4 componentProvider,
            Provider4 listenerProvider) {
        return new ErgProviderFactory(
                contextProvider, parametersProvider, configProvider, componentProvider, listenerProvider);
    }
}
