/*
 * Assembles an AdRequestBuilder7 from eleven stored providers plus one list obtained statically.
 * Each call to get or create reads every stored provider in a fixed order and passes the values,
 * in the same order, to the AdRequestBuilder7 constructor. Several providers are cast to concrete
 * types such as oe, StringValueFactory, ProvidedObjectFactory, RequestComponentFactory and
 * ConfigSource4 and read through their own methods, so each must be supplied as the type its cast
 * expects or create throws ClassCastException. No state is shared between calls beyond the stored
 * providers.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import java.util.List;

public final class AdRequestBuilderFactory implements Provider2 {
    /**
     * One provider per constructor argument of AdRequestBuilder7 except the list;
     * packageInfoProvider and every field after it come from the sixth and later arguments of of,
     * not the fifth and later.
     */
    private final Provider4 imProvider;
    private final Provider4 versionInfoProvider;
    private final Provider4 applicationInfoProvider;
    private final Provider4 settingsProvider;
    private final Provider4 packageInfoProvider;
    private final Provider4 supplierProvider;
    private final Provider4 settingsStoreProvider;
    private final Provider4 stringProvider;
    private final Provider4 requestComponentProvider;
    private final Provider4 configSourceProvider;
    private final Provider4 listenerProvider;

    private AdRequestBuilderFactory(Provider4 imProvider, Provider4 versionInfoProvider, Provider4 applicationInfoProvider, Provider4 settingsProvider,
        Provider4 packageInfoProvider, Provider4 supplierProvider, Provider4 settingsStoreProvider, Provider4 stringProvider, Provider4 requestComponentProvider, Provider4 configSourceProvider, Provider4 listenerProvider) {
        this.imProvider = imProvider;
        this.versionInfoProvider = versionInfoProvider;
        this.applicationInfoProvider = applicationInfoProvider;
        this.settingsProvider = settingsProvider;
        this.packageInfoProvider = packageInfoProvider;
        this.supplierProvider = supplierProvider;
        this.settingsStoreProvider = settingsStoreProvider;
        this.stringProvider = stringProvider;
        this.requestComponentProvider = requestComponentProvider;
        this.configSourceProvider = configSourceProvider;
        this.listenerProvider = listenerProvider;
    }

    // the fifth provider is accepted but not used
    public static AdRequestBuilderFactory of(Provider4 imProvider, Provider4 versionInfoProvider, Provider4 applicationInfoProvider, Provider4 settingsProvider,
        Provider4 unusedProvider, Provider4 packageInfoProvider, Provider4 supplierProvider, Provider4 settingsStoreProvider, Provider4 stringProvider, Provider4 requestComponentProvider, Provider4 configSourceProvider, Provider4 listenerProvider) {
        // The argument list skips unusedProvider, so every position after settingsProvider moves
        // up by one; keep this order in step with the private constructor's parameters.
        return new AdRequestBuilderFactory(imProvider, versionInfoProvider, applicationInfoProvider, settingsProvider, packageInfoProvider, supplierProvider, settingsStoreProvider, stringProvider, requestComponentProvider, configSourceProvider, listenerProvider);
    }

    @Override
    public final Object get() {
        // Delegating to create lets this factory be used wherever a Provider2 is expected,
        // returning the same result as a direct create call.
        return create();
    }

    public final AdRequestBuilder7 create() {
        // imProvider is read through the generic create, while versionInfoProvider is cast to oe
        // and read through zza, so the two fields need different concrete types.
        com.google.android.gms.internal.ads.im im = (com.google.android.gms.internal.ads.im)this.imProvider.create();
        VersionInfoParcel versionInfoParcel = ((com.google.android.gms.internal.ads.oe)this.versionInfoProvider).zza();
        ApplicationInfo applicationInfo = (ApplicationInfo)this.applicationInfoProvider.create();
        String settings = ((StringValueFactory)this.settingsProvider).create();
        // The list comes from the static SharedListSupplier.loadList rather than from any field,
        // so every builder made here gets whatever that call returns.
        List list = (List)SharedListSupplier.loadList();
        PackageInfo packageInfo = (PackageInfo)this.packageInfoProvider.create();
        // supplierProvider is handed to BindingProvider.lazy instead of being read, so this method
        // itself never calls that provider.
        Supplier2 lazySupplier = BindingProvider.lazy(this.supplierProvider);
        SettingsStore settingsStore = ((ProvidedObjectFactory)this.settingsStoreProvider).create();
        String str = (String)this.stringProvider.create();
        RequestComponent requestComponent = ((RequestComponentFactory)this.requestComponentProvider).create();
        ConfigSource2 configSource2 = ((ConfigSource4)this.configSourceProvider).provide();
        ForwardingListener2 forwardingListener2 = (ForwardingListener2)this.listenerProvider.create();
        // Argument order must match the AdRequestBuilder7 constructor; settings and str are both
        // String, so swapping them would still compile but pass the wrong values.
        return new AdRequestBuilder7(im, versionInfoParcel, applicationInfo, settings, list, packageInfo, lazySupplier, settingsStore, str, requestComponent, configSource2, forwardingListener2);
    }
}
