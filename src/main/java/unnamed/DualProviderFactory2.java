/*
 * Factory that, on each get, pulls an AdSessionHolder and an Executor from two providers and pairs
 * them in a new BindingElement.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DualProviderFactory2 implements Provider2 {
    private final Provider4 sessionProvider;
    private final Provider4 executorProvider;

    private DualProviderFactory2(Provider4 provider4, Provider4 provider42) {
        this.sessionProvider = provider4;
        this.executorProvider = provider42;
    }

    public static DualProviderFactory2 create(Provider4 provider4, Provider4 provider42) {
        return new DualProviderFactory2(provider4, provider42);
    }

    @Override
    public final Object get() {
        AdSessionHolder adSessionHolder = (AdSessionHolder) this.sessionProvider.get();
        Executor executor = (Executor) this.executorProvider.get();
        return new BindingElement(adSessionHolder, executor);
    }
}
