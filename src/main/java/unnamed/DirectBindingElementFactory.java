/*
 * A provider that creates a new BindingElement on each get(). It pairs the OneShotCallback from
 * the wrapped provider with DirectExecutor.executor.
 */
package unnamed;

public final class DirectBindingElementFactory implements Provider2 {
    private final Provider4 provider;

    private DirectBindingElementFactory(ProviderModule providerModule, Provider4 provider4) {
        this.provider = provider4;
    }

    public static DirectBindingElementFactory create(ProviderModule providerModule, Provider4 provider4) {
        return new DirectBindingElementFactory(providerModule, provider4);
    }

    @Override // unnamed.Provider2
    public final Object get() {
        // The cast throws ClassCastException if the wrapped provider yields anything other than a
        // OneShotCallback.
        OneShotCallback callback = (OneShotCallback) this.provider.get();
        return new BindingElement(callback, DirectExecutor.executor);
    }
}
