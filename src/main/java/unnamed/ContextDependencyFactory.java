/*
 * Each get() call builds a new ContextDependency around the Context read from the injected
 * provider. The provider is cast to ke, so any other Provider4 implementation fails with a
 * ClassCastException.
 */
package unnamed;

import android.content.Context;

public final class ContextDependencyFactory implements Provider2 {
    private final Provider4 contextProvider;

    private ContextDependencyFactory(Provider4 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextDependencyFactory create(Provider4 contextProvider) {
        return new ContextDependencyFactory(contextProvider);
    }

    @Override
    public final ContextDependency get() {
        Context context = ((com.google.android.gms.internal.ads.ke)this.contextProvider).zza();

        return new ContextDependency(context);
    }
}
