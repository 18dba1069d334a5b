/*
 * Provider that builds a fresh DefaultCollector on every get(), reached through a shared instance
 * from getInstance.
 */
package unnamed;

public final class RxaFactory implements Provider2 {

    public static RxaFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public final Object get() {
        return (Object)(new DefaultCollector());
    }
}
