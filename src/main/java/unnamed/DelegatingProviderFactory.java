/*
 * Provider that builds a new BindingElement on each get, pairing the delegate's AdResultDispatcher
 * with DirectExecutor.INSTANCE.
 */
package unnamed;

public final class DelegatingProviderFactory implements Provider2 {
    private final Provider4 delegate;

    private DelegatingProviderFactory(AdResponseHolder holder, Provider4 provider) {
        this.delegate = provider;
    }

    public static DelegatingProviderFactory create(AdResponseHolder holder, Provider4 provider) {
        return new DelegatingProviderFactory(holder, provider);
    }

    @Override
    public final Object get() {
        // The delegate is asked again on every call, so nothing is cached here.
        return new BindingElement((AdResultDispatcher) this.delegate.get(), DirectExecutor.INSTANCE);
    }
}
