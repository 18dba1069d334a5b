/*
 * Returns a new AsyncTaskSupplier on every get, wrapping the TaskExecutor from
 * DefaultProvider.getCheckedValue. Instances can be built only through create, because the
 * constructor is private.
 */
package unnamed;

public final class CallbackFactory implements Provider2 {
    private CallbackFactory(Provider4 taskExecutorHandlerProvider) {
    }

    public static CallbackFactory create(Provider4 taskExecutorHandlerProvider) {
        return new CallbackFactory(taskExecutorHandlerProvider);
    }

    public static final AsyncTaskSupplier createDefault() {
        TaskExecutor executor = DefaultProvider.getCheckedValue();
        return new AsyncTaskSupplier(executor);
    }

    @Override
    public final Object get() {
        return createDefault();
    }
}
