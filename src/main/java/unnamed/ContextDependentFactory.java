/*
 * Supplies a new PreferenceWatcher on each get() call. The watcher is built from the Context read
 * from the first provider and from the value produced by the second provider, which is used as a
 * DataBundleFactory. Instances come only from create().
 */
package unnamed;

import android.content.Context;

public final class ContextDependentFactory implements Provider2 {
    private final Provider4 contextProvider;
    private final Provider4 dependencyProvider;

    private ContextDependentFactory(Provider4 contextProvider, Provider4 dependencyProvider) {
        this.contextProvider = contextProvider;
        this.dependencyProvider = dependencyProvider;
    }

    public static ContextDependentFactory create(Provider4 contextProvider, Provider4 dependencyProvider) {
        return new ContextDependentFactory(contextProvider, dependencyProvider);
    }

    @Override
    public final Object get() {
        // Nothing is cached, so every call asks both providers again and returns a fresh watcher.
        return new PreferenceWatcher((Context) this.contextProvider.get(), ((DataBundleFactory) this.dependencyProvider).get());
    }
}
