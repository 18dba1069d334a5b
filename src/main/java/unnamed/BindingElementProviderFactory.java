/*
 * Builds a new BindingElement on each get call, pairing the listener taken from the wrapped
 * provider with the direct executor, so each element runs its work on the calling thread.
 */
package unnamed;

public final class BindingElementProviderFactory implements Provider2 {
    private final Provider4 provider;

    private BindingElementProviderFactory(Provider4 provider2) {
        this.provider = provider2;
    }

    @Override
    public final Object get() {
        return new BindingElement((StartupListener) this.provider.get(), DirectExecutor.INSTANCE);
    }

    public static BindingElementProviderFactory create(Provider4 provider2) {
        return new BindingElementProviderFactory(provider2);
    }
}
