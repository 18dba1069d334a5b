/*
 * Factory whose get builds a new BindingElement on every call. Each one pairs the current value of
 * the first provider, cast to qh, with the TaskExecutor from DefaultProvider.getCheckedValue.
 * Instances come only from the static of method.
 */
package unnamed;

public final class ContextualProviderFactory implements ComponentFactory {
    private final ComponentProvider firstProvider;

    private ContextualProviderFactory(ComponentProvider firstProvider, ComponentProvider secondProvider) {
        this.firstProvider = firstProvider;
    }

    public static ContextualProviderFactory of(ComponentProvider firstProvider, ComponentProvider secondProvider) {
        return new ContextualProviderFactory(firstProvider, secondProvider);
    }

    @Override
    public final Object get() {
        com.google.android.gms.internal.ads.qh first = (com.google.android.gms.internal.ads.qh) firstProvider.get();
        TaskExecutor taskExecutor = DefaultProvider.getCheckedValue();
        BindingElement result = new BindingElement(first, taskExecutor);
        return result;
    }
}
