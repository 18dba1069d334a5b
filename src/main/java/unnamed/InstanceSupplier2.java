/*
 * Supplier whose get returns a new ProvidedInstance on every call.
 */
package unnamed;

public final class InstanceSupplier2 implements Supplier2 {

    @Override
    public final Object get() {
        return create();
    }

    public static ProvidedInstance create() {
        return new ProvidedInstance();
    }
}
