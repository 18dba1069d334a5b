/*
 * Provider that builds a new AdsLoader on each get() from a context, a version info parcel and
 * DefaultProvider's checked value. The two stored providers are read on every call, so nothing is
 * cached between calls.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

public final class DfProviderFactory implements Provider2 {
    private final Provider4 contextProvider;
    private final Provider4 versionInfoProvider;

    private DfProviderFactory(Provider4 contextProvider, Provider4 versionInfoProvider, Provider4 fourthProvider) {
        this.contextProvider = contextProvider;
        this.versionInfoProvider = versionInfoProvider;
    }

    /**
     * The only way to construct an instance, because the constructor is private.
     */
    public static DfProviderFactory create(Provider4 contextProvider, Provider4 versionInfoProvider, Provider4 fourthProvider) {
        return new DfProviderFactory(contextProvider, versionInfoProvider, fourthProvider);
    }

    @Override
    public final Object get() {
        // The providers are cast to the concrete ke and oe types, so any other Provider4
        // implementation fails here with a ClassCastException.
        Context context = ((com.google.android.gms.internal.ads.ke) this.contextProvider).zza();
        VersionInfoParcel versionInfoParcel = ((com.google.android.gms.internal.ads.oe) this.versionInfoProvider).zza();
        return new AdsLoader(context, versionInfoParcel, DefaultProvider.getCheckedValue());
    }
}
