/*
 * Provider that builds a new BindingElement on each get() call, pairing the AdSignalReporter from
 * the wrapped provider with DirectExecutor.INSTANCE.
 */
package unnamed;

public final class ProviderFactory5 implements Provider2 {
    private final Provider4 provider;

    private ProviderFactory5(ViewBinding viewBinding, Provider4 provider4) {
        this.provider = provider4;
    }

    public static ProviderFactory5 create(ViewBinding viewBinding, Provider4 provider4) {
        return new ProviderFactory5(viewBinding, provider4);
    }

    @Override
    public final Object get() {
        // The wrapped provider must yield an AdSignalReporter, or the cast throws.
        AdSignalReporter adSignalReporter = (AdSignalReporter) this.provider.get();
        return new BindingElement(adSignalReporter, DirectExecutor.INSTANCE);
    }
}
