/*
 * Returns the same non-null object on every provideValue call; instances come only from of, which
 * rejects null with a NullPointerException.
 */
package unnamed;

public final class InstanceSupplier implements ObjectFactory {
    private final Object instance;

    private InstanceSupplier(Object instance) {
        this.instance = instance;
    }

    public static ObjectFactory of(Object instance) {
        if (instance == null) {
            throw new NullPointerException("instance cannot be null");
        }
        return new InstanceSupplier(instance);
    }

    @Override
    public final Object provideValue() {
        return this.instance;
    }
}
