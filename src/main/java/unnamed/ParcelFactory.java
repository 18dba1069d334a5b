/*
 * Provider that builds a new VersionInfoTask on each get from the VersionInfoParcel returned by
 * the first provider's zza and the executor from ExecutorHolder.
 */
package unnamed;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

public final class ParcelFactory implements Provider2 {
    private final Provider4 versionInfoProvider;

    private ParcelFactory(Provider4 provider, Provider4 provider2) {
        this.versionInfoProvider = provider;
    }

    public static ParcelFactory create(Provider4 provider, Provider4 provider2) {
        return new ParcelFactory(provider, provider2);
    }

    @Override
    public final VersionInfoTask get() {
        // The provider object itself is cast and queried, not the value of its get.
        VersionInfoParcel parcel = ((com.google.android.gms.internal.ads.oe) this.versionInfoProvider).zza();
        TaskExecutor executor = ExecutorHolder.getExecutor();
        return new VersionInfoTask(parcel, executor);
    }
}
