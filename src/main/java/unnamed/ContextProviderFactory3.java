/*
 * Provider that builds a new AudioStateProvider on every get(). Each instance pairs the executor
 * from DefaultProvider with a Context taken from the injected context provider.
 */
package unnamed;

import android.content.Context;

public final class ContextProviderFactory3 implements Provider2 {
    private final Provider4 contextProvider;

    private ContextProviderFactory3(final Provider4 first, final Provider4 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextProviderFactory3 create(final Provider4 first, final Provider4 contextProvider) {
        return new ContextProviderFactory3(first, contextProvider);
    }

    @Override
    public final AudioStateProvider get() {
        TaskExecutor executor = DefaultProvider.getCheckedValue();

        // The cast requires contextProvider to be that concrete provider type; any other Provider4
        // fails with ClassCastException on each get().
        Context context = ((com.google.android.gms.internal.ads.ke) this.contextProvider).zza();

        return new AudioStateProvider(
                executor,
                context
        );
    }
}
