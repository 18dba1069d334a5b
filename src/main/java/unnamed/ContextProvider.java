/*
 * Factory that builds a new ContextComponent on every get call from a Context and a SignalsResult
 * taken from the two providers passed to create.
 */
package unnamed;

import android.content.Context;

public final class ContextProvider implements Provider2 {
    private final Provider4 contextProvider;
    private final Provider4 configProvider;

    private ContextProvider(Provider4 contextProvider, Provider4 configProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    public static ContextProvider create(Provider4 contextProvider, Provider4 configProvider) {
        return new ContextProvider(contextProvider, configProvider);
    }

    @Override
    public final ContextComponent get() {
        // The casts expect the first provider to yield a Context and the second a SignalsResult.
        // Anything else throws ClassCastException here.
        return new ContextComponent((Context) this.contextProvider.get(), (SignalsResult) this.configProvider.get());
    }
}
