/*
 * Supplier whose get returns the result of yads.sd0.a() on each call.
 */
package unnamed;

public final class ServiceSupplier2 implements yads.g33 {
    @Override
    public final Object get() {
        return yads.sd0.a();
    }
}
