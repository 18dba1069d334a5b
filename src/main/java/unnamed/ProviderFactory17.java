/*
 * A provider whose get builds a new BindingElement on each call from the mode provider's
 * DataSource4 and a direct executor. The module argument is accepted but not kept.
 */
package unnamed;

public final class ProviderFactory17 implements Provider2 {
    private final Provider4 provider;

    private ProviderFactory17(ProviderModule module, Provider4 modeProvider) {
        provider = modeProvider;
    }

    public static ProviderFactory17 create(ProviderModule module, Provider4 modeProvider) {
        return new ProviderFactory17(module, modeProvider);
    }

    @Override
    public final Object get() {
        return new BindingElement((DataSource4) provider.get(), DirectExecutor.INSTANCE);
    }
}
