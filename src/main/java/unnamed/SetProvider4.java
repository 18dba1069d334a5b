/*
 * Provider that, on each get, takes a PendingTask from its provider, asks the module to build
 * subscriptions from it and returns that set.
 */
package unnamed;

import java.util.Set;

public final class SetProvider4 implements Provider2 {
    private final SubscriptionModule module;
    private final Provider4 provider;

    private SetProvider4(SubscriptionModule subscriptionModule, Provider4 taskProvider) {
        module = subscriptionModule;
        provider = taskProvider;
    }

    public static SetProvider4 create(SubscriptionModule subscriptionModule, Provider4 taskProvider) {
        return new SetProvider4(subscriptionModule, taskProvider);
    }

    @Override // unnamed.Provider4
    public final Object get() {
        PendingTask pendingTask = (PendingTask) provider.get();
        Set createSubscriptions = module.createSubscriptions(pendingTask);
        // The module's result is passed to checkNotNullReturn before being returned.
        Preconditions4.checkNotNullReturn(createSubscriptions);
        return createSubscriptions;
    }
}
