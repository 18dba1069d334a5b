package unnamed;

/**
 * The supplier itself is shared, but each create call returns a new CallbackHolder.
 */
public final class SingletonObjectSupplier implements Supplier2 {
    public static SingletonObjectSupplier getInstance() {
        return SingletonHolder4.instance;
    }

    @Override
    public Object create() {
        return new CallbackHolder();
    }
}
