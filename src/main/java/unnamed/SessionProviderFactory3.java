/*
 * Provider that builds a new BindingElement on each get, from a holder created by the source
 * provider and a task executor taken from DefaultProvider. get throws ClassCastException unless
 * the source is a HolderFactory.
 */
package unnamed;

public final class SessionProviderFactory3 implements Provider2 {
    private final Provider4 provider;

    private SessionProviderFactory3(Provider4 source, Provider4 viewFactory) {
        this.provider = source;
    }

    public static SessionProviderFactory3 create(Provider4 source, Provider4 viewFactory) {
        return new SessionProviderFactory3(source, viewFactory);
    }

    @Override
    public final Object get() {
        AdLoadHandler adLoadHandler = ((HolderFactory) provider).createHolder();
        TaskExecutor taskExecutor = DefaultProvider.getCheckedValue();
        return new BindingElement(adLoadHandler, taskExecutor);
    }
}
