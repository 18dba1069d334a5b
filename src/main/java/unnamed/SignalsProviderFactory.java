/*
 * Provider that builds a new SignalsProvider on each get. Its inputs are a context, a version
 * parcel and a session holder from the injected providers, plus a task executor from
 * DefaultProvider.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.oe;

public final class SignalsProviderFactory implements Provider2 {
    private final Provider4 contextProvider;
    private final Provider4 parcelProvider;
    private final Provider4 versionProvider;

    // The fourth provider is accepted but not used.
    private SignalsProviderFactory(Provider4 provider4, Provider4 provider42, Provider4 provider43, Provider4 provider44) {
        contextProvider = provider4;
        parcelProvider = provider42;
        versionProvider = provider43;
    }

    public static SignalsProviderFactory create(Provider4 provider4, Provider4 provider42, Provider4 provider43, Provider4 provider44) {
        return new SignalsProviderFactory(provider4, provider42, provider43, provider44);
    }

    @Override
    public final Object get() {
        Context contextObject = (Context) contextProvider.get();
        // parcelProvider is cast to oe and read with zza, not get, so any other provider type
        // throws ClassCastException here.
        VersionInfoParcel parcelObject = ((oe) parcelProvider).zza();
        AbstractSessionHolder versionObject = (AbstractSessionHolder) versionProvider.get();
        // The executor comes from a static source, not from a constructor argument.
        TaskExecutor executor = DefaultProvider.getCheckedValue();
        SignalsProvider signalsProvider = new SignalsProvider(contextObject, parcelObject, versionObject, executor);
        return signalsProvider;
    }
}
