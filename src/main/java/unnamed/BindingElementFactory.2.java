/*
 * Provider that builds a new BindingElement on each get, from the ListenerModule its first
 * provider yields and the executor DefaultProvider.getCheckedValue returns.
 */
package unnamed;

public final class BindingElementFactory implements Provider2 {
    private final Provider4 listenerProvider;

    private BindingElementFactory(Provider4 provider4, Provider4 provider42) {
        this.listenerProvider = provider4;
    }

    public static BindingElementFactory create(Provider4 provider4, Provider4 provider42) {
        return new BindingElementFactory(provider4, provider42);
    }

    @Override
    public final Object get() {
        // The provider's result must be a ListenerModule, or the cast throws.
        ListenerModule listenerModule = (ListenerModule) this.listenerProvider.get();
        TaskExecutor executor = DefaultProvider.getCheckedValue();
        return new BindingElement(listenerModule, executor);
    }
}
