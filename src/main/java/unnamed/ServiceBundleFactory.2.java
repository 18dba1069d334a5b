/*
 * Builds a new PendingTask on each create() call from five injected providers and one static
 * lookup, with no caching between calls. The constructor is private, so of() is the way to obtain
 * an instance.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class ServiceBundleFactory implements InstanceFactory {
    private final InstanceProvider configSupplier;
    private final InstanceProvider sessionSupplier;
    private final InstanceProvider executorSupplier;
    private final InstanceProvider tagSupplier;
    private final InstanceProvider clientSupplier;

    private ServiceBundleFactory(
            final InstanceProvider configSupplier,
            final InstanceProvider sessionSupplier,
            final InstanceProvider executorSupplier,
            final InstanceProvider unusedSupplier,
            final InstanceProvider stringSupplier,
            final InstanceProvider clientSupplier) {
        this.configSupplier = configSupplier;
        this.sessionSupplier = sessionSupplier;
        this.executorSupplier = executorSupplier;
        // The provider passed as stringSupplier is stored as tagSupplier and read in create().
        this.tagSupplier = stringSupplier;
        this.clientSupplier = clientSupplier;
    }

    public static ServiceBundleFactory of(
            final InstanceProvider configSupplier,
            final InstanceProvider sessionSupplier,
            final InstanceProvider executorSupplier,
            final InstanceProvider unusedSupplier,
            final InstanceProvider stringSupplier,
            final InstanceProvider clientSupplier) {
        return new ServiceBundleFactory(
                configSupplier,
                sessionSupplier,
                executorSupplier,
                unusedSupplier,
                stringSupplier,
                clientSupplier);
    }

    @Override
    public final Object create() {
        // Arguments are evaluated left to right, so the config is created first, then the session
        // is read and the executor is created. The session and tag providers are not called
        // through create() but cast to ServiceProvider and DelegatingSupplier, so any other
        // implementation passed there fails here with ClassCastException, not at construction.
        return new PendingTask(
                (AdSettings) configSupplier.create(),
                ((ServiceProvider) sessionSupplier).get(),
                (ScheduledExecutorService) executorSupplier.create(),
                DefaultProvider.getCheckedValue(),
                ((DelegatingSupplier) tagSupplier).getValue(),
                (ClientHandle) clientSupplier.create());
    }
}
