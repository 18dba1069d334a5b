/*
 * Builds a new OverlayManager on each get call from five dependencies, each pulled from one of the
 * providers handed to create. The providers are stored as given and queried again on every get, so
 * this factory keeps no instance of its own.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ContextExecutorFactory2 implements Provider2 {
    private final Provider4 contextProvider;
    private final Provider4 executorProvider;
    private final Provider4 hzProvider;
    private final Provider4 l9aProvider;
    private final Provider4 vaProvider;

    private ContextExecutorFactory2(Provider4 contextProvider, Provider4 executorProvider, Provider4 hzProvider, Provider4 l9aProvider,
            Provider4 vaProvider) {
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.hzProvider = hzProvider;
        this.l9aProvider = l9aProvider;
        this.vaProvider = vaProvider;
    }

    public static ContextExecutorFactory2 create(Provider4 contextProvider, Provider4 executorProvider, Provider4 hzProvider,
            Provider4 l9aProvider, Provider4 vaProvider) {
        return new ContextExecutorFactory2(contextProvider, executorProvider, hzProvider, l9aProvider, vaProvider);
    }

    @Override
    public final Object get() {
        // Each provider's value is cast to the type the OverlayManager constructor expects, in the
        // order context, executor, session holder, delegate, listener. A provider that yields
        // another type fails here with ClassCastException.
        return new OverlayManager((Context) this.contextProvider.get(), (Executor) this.executorProvider.get(),
                (AbstractSessionHolder) this.hzProvider.get(), (Delegate) this.l9aProvider.get(), (Listener) this.vaProvider.get());
    }
}
