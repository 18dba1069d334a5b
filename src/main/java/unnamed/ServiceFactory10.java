/*
 * Provider that wraps the BindingSource from its provider in a new BindingElement paired with
 * DirectExecutor.INSTANCE.
 */
package unnamed;

public final class ServiceFactory10 implements Provider2 {
    private final Provider4 provider;

    /**
     * The module argument is not kept.
     */
    private ServiceFactory10(BindingModule module, Provider4 provider4) {
        this.provider = provider4;
    }

    public static ServiceFactory10 create(BindingModule module, Provider4 provider4) {
        return new ServiceFactory10(module, provider4);
    }

    @Override
    public final Object get() {
        return new BindingElement((BindingSource) this.provider.get(), DirectExecutor.INSTANCE);
    }
}
