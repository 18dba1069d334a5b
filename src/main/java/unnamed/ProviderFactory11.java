/*
 * getInstance hands out a shared holder instance, while get and create build a fresh ProviderImpl
 * on every call.
 */
package unnamed;

public final class ProviderFactory11 implements Provider2 {

    public static ProviderFactory11 getInstance() {
        return DefaultHolder3.instance;
    }

    @Override
    public final Object get() {
        return create();
    }

    public final Object create() {
        return new ProviderImpl();
    }
}
