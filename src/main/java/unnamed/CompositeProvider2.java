/*
 * Provider that builds a new BindingElement on each get, pairing the value created by the first
 * dependency provider with a TaskExecutor from DefaultProvider.getCheckedValue.
 */
package unnamed;

public final class CompositeProvider2 implements Provider2 {
    private final Provider4 dependency;

    private CompositeProvider2(Provider4 dependency, Provider4 second) {
        this.dependency = dependency;
    }

    public static CompositeProvider2 of(Provider4 first, Provider4 second) {
        return new CompositeProvider2(first, second);
    }

    @Override
    public final Object get() {
        return create();
    }

    public final Object create() {
        // The first provider's value is cast to qh, so any other type fails with
        // ClassCastException.
        com.google.android.gms.internal.ads.qh dependencyValue = (com.google.android.gms.internal.ads.qh) dependency.create();
        TaskExecutor taskExecutor = DefaultProvider.getCheckedValue();
        return new BindingElement(dependencyValue, taskExecutor);
    }
}
