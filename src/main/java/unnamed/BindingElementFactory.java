/*
 * Each get returns a new BindingElement built from the reporter the wrapped provider yields and a
 * direct executor.
 */
package unnamed;

public final class BindingElementFactory implements Provider2 {
    private final Provider4 provider;

    private BindingElementFactory(ProviderModule module, Provider4 provider) {
        this.provider = provider;
    }

    public static BindingElementFactory create(ProviderModule module, Provider4 provider) {
        return new BindingElementFactory(module, provider);
    }

    @Override
    public final Object get() {
        // The reporter is requested from the provider on every call and is not cached here.
        AdSignalReporter2 reporter = (AdSignalReporter2) this.provider.get();
        return new BindingElement(reporter, DirectExecutor.INSTANCE);
    }
}
