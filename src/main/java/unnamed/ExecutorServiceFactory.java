/*
 * Factory that builds a new AppOpUsageTracker on each get call. Every get queries its three
 * providers again for a Context, a PrimitiveHolder and an ExecutorService, and casts what they
 * return. A provider that returns the wrong type makes get throw ClassCastException. Instances are
 * made only through create.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public final class ExecutorServiceFactory implements Provider2 {
    private final Provider4 contextProvider;
    private final Provider4 primitiveHolderProvider;
    private final Provider4 executorProvider;
    
    private ExecutorServiceFactory(Provider4 contextProvider, Provider4 primitiveHolderProvider, Provider4 executorProvider) {
        this.contextProvider = contextProvider;
        this.primitiveHolderProvider = primitiveHolderProvider;
        this.executorProvider = executorProvider;
    }
    
    public static ExecutorServiceFactory create(Provider4 contextProvider, Provider4 primitiveHolderProvider, Provider4 executorProvider) {
        return new ExecutorServiceFactory(contextProvider, primitiveHolderProvider, executorProvider);
    }
    
    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        PrimitiveHolder primitiveHolder = (PrimitiveHolder) this.primitiveHolderProvider.get();
        ExecutorService executor = (ExecutorService) this.executorProvider.get();
        // The constructor takes the executor before the primitive holder, which is not the order
        // the providers are stored in.
        return new AppOpUsageTracker(context, executor, primitiveHolder);
    }
}
