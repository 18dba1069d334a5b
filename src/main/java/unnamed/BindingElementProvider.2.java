/*
 * Factory whose get() builds a new BindingElement on every call, from the BeComponent supplied by
 * the stored provider and a ClockFactory from DefaultProvider.getCheckedValue(). Instances come
 * only from create().
 */
package unnamed;

public final class BindingElementProvider implements Provider2 {
    private final Provider4 provider;

    private BindingElementProvider(Provider4 provider, Provider4 secondProvider) {
        this.provider = provider;
    }

    public static BindingElementProvider create(Provider4 provider, Provider4 secondProvider) {
        return new BindingElementProvider(provider, secondProvider);
    }

    @Override
    public final Object get() {
        BeComponent component = (BeComponent) provider.provide();
        ClockFactory clock = DefaultProvider.getCheckedValue();
        return new BindingElement(component, clock);
    }
}
