/*
 * Bundles one AdRequestResult with six BigIntegerHolder values in final fields and exposes each
 * through a getter. The result also serves as the bundle's base component, and its status is
 * returned both as metadata and as details.
 */
package unnamed;

public final class ComponentSet extends AbstractComponentBundle {

    @Override
    public final KeyParams getMetadata() {
        return root.getStatus();
    }

    @Override
    public final Component getBase() {
        return root;
    }

    private final AdRequestResult root;
    private final BigIntegerHolder store;
    private final BigIntegerHolder cache;
    private final BigIntegerHolder queue;
    private final BigIntegerHolder scheduler;
    private final BigIntegerHolder logger;
    private final BigIntegerHolder clock;

    /**
     * Package-private, so only code in this package can call it. Arguments are stored without null
     * checks, so a null passed here comes back unchanged from the matching getter.
     */
    ComponentSet(AdRequestResult root,
                 BigIntegerHolder store,
                 BigIntegerHolder cache,
                 BigIntegerHolder queue,
                 BigIntegerHolder scheduler,
                 BigIntegerHolder logger,
                 BigIntegerHolder clock) {
        this.root = root;
        this.store = store;
        this.cache = cache;
        this.queue = queue;
        this.scheduler = scheduler;
        this.logger = logger;
        this.clock = clock;
    }

    public static ComponentSetBuilder createBuilder() {
        return new ComponentSetBuilder(0);
    }

    /**
     * Makes the same call as getMetadata, typed as RsaKeyParams instead of KeyParams.
     */
    public final RsaKeyParams getDetails() {
        return root.getStatus();
    }

    public final AdRequestResult getRoot() {
        return root;
    }

    public final BigIntegerHolder getStore() {
        return store;
    }

    public final BigIntegerHolder getCache() {
        return cache;
    }

    public final BigIntegerHolder getQueue() {
        return queue;
    }

    public final BigIntegerHolder getScheduler() {
        return scheduler;
    }

    public final BigIntegerHolder getLogger() {
        return logger;
    }

    public final BigIntegerHolder getClock() {
        return clock;
    }
}
