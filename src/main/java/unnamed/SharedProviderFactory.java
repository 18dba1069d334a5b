/*
 * A provider whose get() creates a new StaticUtils on each call, while the factory itself is
 * shared through the holder's INSTANCE.
 */
package unnamed;

public final class SharedProviderFactory implements Provider2 {

    @Override
    public final Object get() {
        return new StaticUtils();
    }

    public static SharedProviderFactory getInstance() {
        return SharedProviderFactoryHolder.INSTANCE;
    }
}
