/*
 * Builds a new ContextIdProvider on each get call, pairing the checked task executor from
 * DefaultProvider with a Context taken from the context source; nothing is cached between calls.
 */
package unnamed;

import android.content.Context;

public final class ContextProvider2 implements Provider2 {
    private final Provider4 contextSource;

    private ContextProvider2(Provider4 executorProvider, Provider4 contextSource) {
        this.contextSource = contextSource;
    }

    public static ContextProvider2 create(Provider4 executorProvider, Provider4 contextSource) {
        return new ContextProvider2(executorProvider, contextSource);
    }

    @Override
    public final ContextIdProvider get() {
        TaskExecutor taskExecutor = DefaultProvider.getCheckedValue();
        // The source must be of the ke type; any other provider makes this cast throw
        // ClassCastException.
        Context context = ((com.google.android.gms.internal.ads.ke) this.contextSource).zza();
        return new ContextIdProvider(taskExecutor, context);
    }
}
