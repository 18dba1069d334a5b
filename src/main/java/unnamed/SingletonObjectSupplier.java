/*
 * A single shared supplier whose get builds a new CallbackHolder on each call, so only the
 * supplier is shared.
 */
package unnamed;

public final class SingletonObjectSupplier implements Supplier2 {
    private static final SingletonObjectSupplier INSTANCE = new SingletonObjectSupplier();

    public static SingletonObjectSupplier getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return create();
    }

    public Object create() {
        return new CallbackHolder();
    }
}
