/*
 * Provider that, on each get(), fetches an Executor from its provider and has the ViewBinding
 * create a subscriber bound to that executor.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class SubscriberFactory implements Provider2 {
    private final ViewBinding binding;
    private final Provider4 executorProvider;

    private SubscriberFactory(ViewBinding viewBinding, Provider4 executorProvider) {
        this.binding = viewBinding;
        this.executorProvider = executorProvider;
    }

    public static SubscriberFactory create(ViewBinding viewBinding, Provider4 executorProvider) {
        return new SubscriberFactory(viewBinding, executorProvider);
    }

    @Override // unnamed.Provider2
    public final Object get() {
        // The executor is looked up again on every call, and the cast fails if the provider yields
        // something other than an Executor.
        Executor executor = (Executor) this.executorProvider.get();
        return this.binding.createSubscriber(executor);
    }
}
