/*
 * SnapshotProvider that returns a new ServiceComponent on every getSnapshot call, each wrapping
 * the same DependencyGraph.
 */
package unnamed;

final class ProviderFactory12 implements SnapshotProvider {
    private final DependencyGraph provider;

    ProviderFactory12(DependencyGraph type) {
        this.provider = type;
    }

    @Override // unnamed.SnapshotProvider
    public final ValueSupplier3 getSnapshot() {
        return new ServiceComponent(this.provider);
    }
}
