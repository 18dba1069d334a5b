/*
 * Provider that builds a new BindingElement on each get from the first provider's current value
 * and an executor taken from DefaultProvider.
 */
package unnamed;

public final class ProviderFactory13 implements Provider2 {

    private final Provider4 provider;

    private ProviderFactory13(Provider4 provider, Provider4 otherProvider) {
        this.provider = provider;
    }

    public static ProviderFactory13 create(Provider4 provider, Provider4 otherProvider) {
        return new ProviderFactory13(provider, otherProvider);
    }

    @Override
    public final Object get() {
        // The cast throws ClassCastException if the provider yields another type.
        com.google.android.gms.internal.ads.qh dependency = (com.google.android.gms.internal.ads.qh)this.provider.get();
        TaskExecutor executor = DefaultProvider.getCheckedValue();
        return new BindingElement(dependency, executor);
    }
}
