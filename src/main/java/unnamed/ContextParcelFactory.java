/*
 * Supplies a new ContextSession on each get() call, built from a Context and an AppConfig2 read
 * from the first two providers and a VersionInfoParcel from the third. Instances come only from
 * create(), which stores the three providers unchanged.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

public final class ContextParcelFactory implements Provider2 {

    private final Provider4 contextProvider;

    private final Provider4 configProvider;

    private final Provider4 parcelProvider;

    private ContextParcelFactory(Provider4 contextProvider, Provider4 configProvider, Provider4 parcelProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.parcelProvider = parcelProvider;
    }

    @Override
    public final Object get() {
        Context context;
        AppConfig2 config;
        context = (Context) contextProvider.get();
        config = (AppConfig2) configProvider.get();
        // The third provider is cast to a concrete type and read through zza() rather than get().
        // Passing a provider of any other type throws ClassCastException here.
        VersionInfoParcel parcel = ((com.google.android.gms.internal.ads.oe) parcelProvider).zza();
        return new ContextSession(context, config, parcel);
    }

    public static ContextParcelFactory create(Provider4 contextProvider, Provider4 configProvider, Provider4 parcelProvider) {
        return new ContextParcelFactory(contextProvider, configProvider, parcelProvider);
    }
}
