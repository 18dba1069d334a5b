/*
 * On each get(), builds a BindingElement from the wrapped provider's ConfigValue and
 * ConstantHolder.DEFAULT, then passes it through zzgvw.zzi. Instances come only from the static
 * create method.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgvw;

public final class WrappedProviderFactory implements Provider2 {
    @Override
    public final Object get() {
        // The provider's value is cast to ConfigValue, so a provider yielding another type throws
        // ClassCastException.
        return zzgvw.zzi(new BindingElement(
                (ConfigValue) this.provider.get(),
                ConstantHolder.DEFAULT));
    }

    private WrappedProviderFactory(ComponentContext componentContext, Provider4 provider) {
        this.provider = provider;
    }

    private final Provider4 provider;

    public static WrappedProviderFactory create(ComponentContext componentContext, Provider4 provider) {
        return new WrappedProviderFactory(componentContext, provider);
    }
}
