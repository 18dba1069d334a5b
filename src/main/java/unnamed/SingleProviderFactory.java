/*
 * Factory whose get pairs a freshly provided AdSignalCollector with the shared DirectExecutor in a
 * new BindingElement.
 */
package unnamed;

public final class SingleProviderFactory implements Provider2 {
    private final Provider4 signalCollectorProvider;

    public static SingleProviderFactory create(ProviderModule providerModule, Provider4 provider4) {
        return new SingleProviderFactory(providerModule, provider4);
    }

    @Override
    public final Object get() {
        // A new BindingElement is built on each call, and the cast throws if the provider yields
        // another type.
        AdSignalCollector adSignalCollector = (AdSignalCollector) this.signalCollectorProvider.get();
        return new BindingElement(adSignalCollector, DirectExecutor.INSTANCE);
    }

    private SingleProviderFactory(ProviderModule providerModule, Provider4 provider4) {
        this.signalCollectorProvider = provider4;
    }
}
