/*
 * Hands out a new GraphResultSupplier over the same held DependencyGraph on every create call.
 */
package unnamed;

final class EngineProviderFactory implements SupplierFactory {

    private final DependencyGraph engine;

    EngineProviderFactory(DependencyGraph engine) {
        this.engine = engine;
    }

    @Override
    public final ResultSupplier4 create() {
        return new GraphResultSupplier(engine);
    }
}
