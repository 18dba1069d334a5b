/*
 * Injection factory that builds a new BindingElement on each get, pairing the reporter from its
 * provider with the shared DirectExecutor instance.
 */
package unnamed;

public final class ProviderFactory10 implements Provider2 {
    private final Provider4 reporterProvider;

    private ProviderFactory10(ViewBinding viewBinding, Provider4 provider4) {
        this.reporterProvider = provider4;
    }

    public static ProviderFactory10 create(ViewBinding viewBinding, Provider4 provider4) {
        return new ProviderFactory10(viewBinding, provider4);
    }

    @Override
    public final Object get() {
        return new BindingElement(
                (AdSignalReporter) this.reporterProvider.get(),
                DirectExecutor.INSTANCE);
    }
}
