/*
 * Factory whose get wraps DefaultProvider's checked task executor in a new ThreadPoolProvider2 on
 * every call, so callers never share a wrapper.
 */
package unnamed;

public final class SchedulerSupplier implements Provider2 {
    private SchedulerSupplier(Provider4 provider) {
    }

    public static SchedulerSupplier create(Provider4 provider) {
        return new SchedulerSupplier(provider);
    }

    @Override // unnamed.Provider2
    public final Object get() {
        TaskExecutor checkedValue = DefaultProvider.getCheckedValue();
        return new ThreadPoolProvider2(checkedValue);
    }
}
