/*
 * Builds a new BindingElement on each get from a Context, a VersionInfoParcel, an AdConfig5 and a
 * ConfigSource2 pulled from four providers. These four values are wrapped in a VersionReporter,
 * which is paired with DirectExecutor.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

public final class RendererFactory implements Provider2 {
    private final Provider4 contextProvider;
    private final Provider4 parcelProvider;
    private final Provider4 sessionProvider;
    private final Provider4 settingsProvider;

    /**
     * The binding argument is not stored. Providers map to fields by position, so viewProvider
     * supplies the Context and adProvider the parcel.
     */
    private RendererFactory(ViewBinding binding, Provider4 viewProvider, Provider4 adProvider, Provider4 renderProvider, Provider4 appParcelProvider) {
        super();
        this.contextProvider = viewProvider;
        this.parcelProvider = adProvider;
        this.sessionProvider = renderProvider;
        this.settingsProvider = appParcelProvider;
    }

    public static RendererFactory create(ViewBinding binding, Provider4 viewProvider, Provider4 adProvider, Provider4 renderProvider, Provider4 appParcelProvider) {
        return new RendererFactory(binding, viewProvider, adProvider, renderProvider, appParcelProvider);
    }

    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        // The last three providers are cast to concrete provider types, so any other
        // implementation fails with ClassCastException here.
        VersionInfoParcel parcel = ((com.google.android.gms.internal.ads.oe) this.parcelProvider).zza();
        AdConfig5 config = ((ServiceProvider)this.sessionProvider).get();
        ConfigSource2 settings = ((ConfigSource4) this.settingsProvider).get();
        BindingElement element = new BindingElement(new VersionReporter(context, parcel, config, settings), DirectExecutor.INSTANCE);
        return element;
    }
}
