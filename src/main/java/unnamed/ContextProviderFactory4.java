/*
 * Provider that builds a new ContextExecutorHolder on every get call, pairing the checked
 * TaskExecutor from DefaultProvider with a Context taken from the stored context provider.
 */
package unnamed;

import android.content.Context;

public final class ContextProviderFactory4 implements Provider2 {
    private final Provider4 contextProvider;

    private ContextProviderFactory4(Provider4 firstProvider, Provider4 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextProviderFactory4 create(Provider4 firstProvider, Provider4 contextProvider) {
        return new ContextProviderFactory4(firstProvider, contextProvider);
    }

    @Override
    public final ContextExecutorHolder get() {
        TaskExecutor taskExecutor = DefaultProvider.getCheckedValue();
        // contextProvider must be of the ke type, or this cast throws ClassCastException.
        Context context = ((com.google.android.gms.internal.ads.ke) contextProvider).zza();
        return new ContextExecutorHolder(taskExecutor, context);
    }
}
