/*
 * Each get() builds a fresh BindingElement from the first provider's value, cast to Config2,
 * together with DefaultProvider.getCheckedValue(); instances come only from create.
 */
package unnamed;

public final class DependencyFactory2 implements ObjectFactory {
    private final Provider4 firstProvider;

    private DependencyFactory2(Provider4 provider1, Provider4 provider2) {
        this.firstProvider = provider1;
    }

    public static DependencyFactory2 create(Provider4 provider1, Provider4 provider2) {
        return new DependencyFactory2(provider1, provider2);
    }

    @Override // unnamed.ObjectFactory
    public final Object get() {
        // A first-provider value that is not a Config2 makes this cast throw ClassCastException.
        return new BindingElement((Config2) this.firstProvider.get(), DefaultProvider.getCheckedValue());
    }
}
