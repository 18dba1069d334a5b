/*
 * Supplies an AdLoader on demand. Each get call pulls a Context, a VersionInfoParcel and an
 * AdConfig4 from the three injected suppliers. It hands them to a fresh SessionManager2's
 * getPrimarySession and returns the loader that produces after a not-null check.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.ke;
import com.google.android.gms.internal.ads.oe;

public final class AdLoaderFactory
        implements
        Provider2 {
    private final Provider4 contextSupplier;

    private final Provider4 versionInfoSupplier;

    private final Provider4 configSupplier;

    private AdLoaderFactory(AppModule appModule, Provider4 supplier, Provider4 supplier2,
                            Provider4 supplier3) {
        this.contextSupplier = supplier;
        this.versionInfoSupplier = supplier2;
        this.configSupplier = supplier3;
    }

    public static AdLoaderFactory create(AppModule appModule, Provider4 supplier, Provider4 supplier2,
                                         Provider4 supplier3) {
        return new AdLoaderFactory(appModule, supplier, supplier2, supplier3);
    }

    @Override
    public final Object get() {
        // The context and version suppliers are cast to concrete types and read through zza rather
        // than get, so they must be instances of those types or the cast throws
        // ClassCastException.
        Context context = ((ke) contextSupplier).zza();
        VersionInfoParcel versionInfoParcel = ((oe) versionInfoSupplier).zza();
        AdConfig4 config = (AdConfig4) configSupplier.get();
        SessionManager2 sessionManager = new SessionManager2();
        AdLoader adLoader = sessionManager.getPrimarySession(context, versionInfoParcel,
                config);
        Preconditions4.checkNotNullReturn(adLoader);
        return adLoader;
    }
}
