/*
 * Each get call reads a Context from the wrapped provider and wraps it in a new
 * ContextBoundComponent, so nothing is cached between calls. Instances come only from create,
 * because the constructor is private.
 */
package unnamed;

import android.content.Context;

public final class ContextProviderFactory implements Provider2 {
    private final Provider4 contextProvider;

    private ContextProviderFactory(Provider4 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextProviderFactory create(Provider4 contextProvider) {
        return new ContextProviderFactory(contextProvider);
    }

    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        ContextBoundComponent impl = new ContextBoundComponent(context);
        return impl;
    }
}
