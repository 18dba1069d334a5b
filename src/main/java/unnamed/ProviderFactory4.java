/*
 * Provider2 whose get takes a ClickForwarder from the first provider and pairs it with
 * DefaultProvider.getCheckedValue() in a BindingElement. It then returns zzgvw.zzi of that
 * element. Instances come only from create, because the constructor is private.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgvw;

public final class ProviderFactory4 implements Provider2 {
    private final Provider4 provider;

    private ProviderFactory4(Provider4 provider, Provider4 provider2) {
        this.provider = provider;
    }

    public static ProviderFactory4 create(Provider4 provider, Provider4 provider2) {
        return new ProviderFactory4(provider, provider2);
    }

    @Override
    public final Object get() {
        // The provider is asked again on every get call, and the cast fails if it yields something
        // other than a ClickForwarder.
        ClickForwarder clickForwarder = (ClickForwarder) this.provider.get();
        CheckedValue checkedValue = DefaultProvider.getCheckedValue();
        return zzgvw.zzi(new BindingElement(clickForwarder, checkedValue));
    }
}
