/*
 * Provider whose get builds a new BindingElement on every call from the first provider's value and
 * a SharedExecutor from DefaultProvider.getCheckedValue; the second provider passed to create is
 * not kept.
 */
package unnamed;

public final class ProviderPairFactory2 implements Provider2 {
    private final Provider4 firstProvider;

    private ProviderPairFactory2(Provider4 provider1, Provider4 provider2) {
        this.firstProvider = provider1;
    }

    public static ProviderPairFactory2 create(Provider4 firstProvider, Provider4 secondProvider) {
        return new ProviderPairFactory2(firstProvider, secondProvider);
    }

    @Override
    public final Object get() {
        // Throws ClassCastException if the first provider yields something other than a
        // BindingSource.
        BindingSource firstInstance = (BindingSource) this.firstProvider.get();
        SharedExecutor secondInstance = DefaultProvider.getCheckedValue();
        return new BindingElement(firstInstance, secondInstance);
    }
}
