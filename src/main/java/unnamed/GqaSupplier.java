/*
 * Creates a new DependencyContainer around the same DependencyGraph on every zza call.
 */
package unnamed;

final class GqaSupplier implements ServiceWrapper {
    private final DependencyGraph serviceBase;

    GqaSupplier(DependencyGraph serviceBase) {
        this.serviceBase = serviceBase;
    }

    @Override
    public final SourceSupplier zza() {
        return new DependencyContainer(this.serviceBase);
    }
}
