/*
 * Provider that builds a new BindingElement on each get call. It uses the primary provider's
 * value, cast to CompositeProvider3, and the executor returned by DefaultProvider.getCheckedValue.
 */
package unnamed;

public final class ServiceFactory15 implements Provider2 {
    private final Provider4 primaryProvider;

    private ServiceFactory15(Provider4 primaryProvider, Provider4 androidRes) {
        this.primaryProvider = primaryProvider;
    }

    public static ServiceFactory15 create(Provider4 primaryProvider, Provider4 androidRes) {
        return new ServiceFactory15(primaryProvider, androidRes);
    }

    @Override
    public final Object get() {
        CompositeProvider3 pq = (CompositeProvider3) this.primaryProvider.get();
        TaskExecutor executor = DefaultProvider.getCheckedValue();
        return new BindingElement(pq, executor);
    }
}
