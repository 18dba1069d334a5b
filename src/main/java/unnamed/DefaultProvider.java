/*
 * Provider that always yields DirectExecutor.INSTANCE as its TaskExecutor, after a non-null check.
 */
package unnamed;

public final class DefaultProvider implements Provider2 {
    /**
     * The shared instance is held by ProviderInstance.
     */
    public static DefaultProvider getInstance() {
        return ProviderInstance.INSTANCE;
    }

    public static TaskExecutor getCheckedValue() {
        TaskExecutor value = DirectExecutor.INSTANCE;
        Preconditions4.checkNotNullReturn(value);
        return value;
    }

    @Override
    public final Object get() {
        return getCheckedValue();
    }
}
