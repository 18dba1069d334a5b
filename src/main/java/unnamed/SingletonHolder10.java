/*
 * Exposes one shared executor, created when the class loads, through a static getter.
 */
package unnamed;

public final class SingletonHolder10 {
    private static final ThreadExecutor EMPTY_VALUE_PLACEHOLDER = null;
    private static volatile ThreadExecutor instance = new ThreadPoolExecutorFactory(0);

    public static ThreadExecutor get() {
        return instance;
    }
}
