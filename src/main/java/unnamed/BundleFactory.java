/*
 * Provider that builds a new BindingElement on every get call, pairing configProvider's value with
 * DefaultProvider.getCheckedValue().
 */
package unnamed;

public final class BundleFactory implements Provider2 {
    private final Provider4 configProvider;

    private BundleFactory(Provider4 compositeProviderProvider, Provider4 executorServiceProvider) {

        this.configProvider = compositeProviderProvider;
    }

    public static BundleFactory create(Provider4 compositeProviderProvider, Provider4 executorServiceProvider) {
        return new BundleFactory(compositeProviderProvider, executorServiceProvider);
    }

    @Override
    public final Object get() {
        // The cast requires configProvider to yield a CompositeProvider3; anything else throws
        // ClassCastException.
        return new BindingElement((CompositeProvider3) this.configProvider.get(), DefaultProvider.getCheckedValue());
    }
}
