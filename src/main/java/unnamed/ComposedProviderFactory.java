/*
 * Builds a new Value on every get() call from four injected providers: a context, an executor, a
 * store and a policy. Only the static create method can build an instance, because the constructor
 * is private.
 */
package unnamed;

public final class ComposedProviderFactory implements Provider2 {
    @Override
    public final Object get() {
        // The context and executor come through the Provider4 get calls. The store and policy
        // providers are cast to their concrete factory types, so anything else passed in for them
        // throws ClassCastException here.
        com.google.android.gms.internal.ads.im context = (com.google.android.gms.internal.ads.im) this.contextProvider.get();
        TaskExecutor executor = (TaskExecutor) this.timeProvider.get();
        Store store = ((StoreFactory) this.storeProvider).get();
        Policy policy = ((PolicyFactory) this.policyProvider).get();
        // The Value constructor takes policy before store, which is the reverse of the order the
        // fields are read.
        return new Value(context, executor, policy, store);
    }

    private ComposedProviderFactory(Provider4 contextProvider, Provider4 timeProvider, Provider4 storeProvider, Provider4 policyProvider) {
        this.contextProvider = contextProvider;
        this.timeProvider = timeProvider;
        this.storeProvider = storeProvider;
        this.policyProvider = policyProvider;
    }

    private final Provider4 contextProvider;
    private final Provider4 timeProvider;
    private final Provider4 storeProvider;
    private final Provider4 policyProvider;

    public static ComposedProviderFactory create(Provider4 contextProvider, Provider4 timeProvider, Provider4 storeProvider, Provider4 policyProvider) {
        return new ComposedProviderFactory(contextProvider, timeProvider, storeProvider, policyProvider);
    }
}
