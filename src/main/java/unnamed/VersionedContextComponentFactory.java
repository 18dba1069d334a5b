/*
 * On every get, collects a Context, an AdConfig4, a VersionInfoParcel and a TaskExecutor and wraps
 * them in a new VersionedContextComponent. Nothing is cached, so every call builds a fresh object
 * from whatever the providers return at that moment.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

public final class VersionedContextComponentFactory implements Provider2 {
    private final Provider4 contextProvider;
    private final Provider4 ifaProvider;
    private final Provider4 versionInfoProvider;

    private VersionedContextComponentFactory(Provider4 provider4, Provider4 ifaProvider, Provider4 versionInfoProvider, Provider4 provider4d) {
        this.contextProvider = provider4;
        this.ifaProvider = ifaProvider;
        this.versionInfoProvider = versionInfoProvider;
    }

    public static VersionedContextComponentFactory create(Provider4 contextProvider, Provider4 ifaProvider, Provider4 versionInfoProvider, Provider4 who) {
        return new VersionedContextComponentFactory(contextProvider, ifaProvider, versionInfoProvider, who);
    }

    @Override
    public final Object get() {
        Context context = ((com.google.android.gms.internal.ads.ke) this.contextProvider).zza();
        // This provider is read through the generic get and cast to AdConfig4; the other two are
        // cast to concrete ads types and read through zza.
        AdConfig4 ttnet = (AdConfig4) this.ifaProvider.get();
        VersionInfoParcel who = ((com.google.android.gms.internal.ads.oe) this.versionInfoProvider).zza();
        // The executor comes from DefaultProvider.getCheckedValue rather than from a constructor
        // argument.
        TaskExecutor checkedValue = DefaultProvider.getCheckedValue();
        return new VersionedContextComponent(context, ttnet, who, checkedValue);
    }
}
