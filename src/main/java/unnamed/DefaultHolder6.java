/*
 * Holds a default ExecutorFactory2, created eagerly and read through a volatile field.
 */
package unnamed;

public final class DefaultHolder6 {
    private static final ExecutorFactory2 NULL_INSTANCE = null;
    private static volatile ExecutorFactory2 defaultInstance = new DefaultExecutorFactory(0);

    public static ExecutorFactory2 getDefaultInstance() {
        return defaultInstance;
    }
}
