/*
 * Provides the shared direct executor through a single reused provider instance.
 */
package unnamed;

public final class SingletonProvider2 implements Provider2 {
    public static SingletonProvider2 getInstance() {
        return SingletonProvider2Holder.INSTANCE;
    }

    @Override
    public final Object get() {
        TaskExecutor executor = DirectExecutor.INSTANCE;
        // The executor is checked for null before it is returned.
        Preconditions4.checkNotNull(executor);
        return executor;
    }
}
