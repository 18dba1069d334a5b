/*
 * Builds a new ContextConfigProvider on each create() call from three injected providers and a
 * fresh TickerFactory value. The constructor is private, so the static of() is the way to obtain
 * an instance.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class ContextExecutorFactory implements InstanceFactory {
    private final InstanceProvider contextSupplier;
    private final InstanceProvider executorSupplier;
    private final InstanceProvider dataResultSupplier;

    private ContextExecutorFactory(
            InstanceProvider contextSupplier,
            InstanceProvider executorSupplier,
            InstanceProvider unusedSupplier,
            InstanceProvider dataResultSupplier) {
        this.contextSupplier = contextSupplier;
        this.executorSupplier = executorSupplier;
        this.dataResultSupplier = dataResultSupplier;
    }

    public static ContextExecutorFactory of(
            InstanceProvider contextSupplier,
            InstanceProvider executorSupplier,
            InstanceProvider unusedSupplier,
            InstanceProvider dataResultSupplier) {
        return new ContextExecutorFactory(contextSupplier, executorSupplier, unusedSupplier, dataResultSupplier);
    }

    @Override
    public final Object create() {
        // Arguments evaluate left to right. The first provider is not asked through create() but
        // cast to a concrete type, so any other implementation passed as contextSupplier fails
        // here with ClassCastException rather than at construction.
        return new ContextConfigProvider(
                ((com.google.android.gms.internal.ads.ke) contextSupplier).zza(),
                (ScheduledExecutorService) executorSupplier.create(),
                TickerFactory.create(),
                (DataResult) dataResultSupplier.create());
    }
}
