/*
 * Dependency-injection factory that assembles a zzffr from seven providers. create only stores the
 * providers, and nothing is resolved until get is called. Each call to get queries the providers
 * again and builds a new zzffr.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.zzffr;

public final class RequestCreatorFactory implements Provider2 {
    private final Provider4 baseProvider;
    private final Provider4 contextProvider;
    private final Provider4 adUnitIdProvider;
    private final Provider4 adConfigProvider;
    private final Provider4 adFormatProvider;
    private final Provider4 versionInfoProvider;
    private final Provider4 signalsProvider;

    private RequestCreatorFactory(Provider4 baseProvider, Provider4 contextProvider,
            Provider4 adUnitIdProvider, Provider4 adConfigProvider,
            Provider4 adFormatProvider,
            Provider4 versionInfoProvider,
            Provider4 signalsProvider) {
        this.baseProvider = baseProvider;
        this.contextProvider = contextProvider;
        this.adUnitIdProvider = adUnitIdProvider;
        this.adConfigProvider = adConfigProvider;
        this.adFormatProvider = adFormatProvider;
        this.versionInfoProvider = versionInfoProvider;
        this.signalsProvider = signalsProvider;
    }

    public static RequestCreatorFactory create(Provider4 baseProvider,
            Provider4 contextProvider, Provider4 adUnitIdProvider,
            Provider4 adConfigProvider, Provider4 adFormatProvider,
            Provider4 versionInfoProvider,
            Provider4 signalsProvider) {
        return new RequestCreatorFactory(baseProvider, contextProvider, adUnitIdProvider, adConfigProvider, adFormatProvider, versionInfoProvider, signalsProvider);
    }

    @Override
    public final Object get() {
        // Each provider result is cast to the type the zzffr constructor expects, so a provider
        // bound to the wrong type fails here with ClassCastException.
        com.google.android.gms.internal.ads.fe base = (com.google.android.gms.internal.ads.fe) baseProvider.get();
        Context context = (Context) contextProvider.get();
        String adUnitId = (String) adUnitIdProvider.get();
        AdRequestBuilder3 adConfig = (AdRequestBuilder3) adConfigProvider.get();
        SignalCallback adFormat = (SignalCallback) adFormatProvider.get();
        // Unlike the others, get is not called on this provider: the provider itself is cast to oe
        // and its zza result is used, so it must be an oe instance.
        VersionInfoParcel publisherProvidedSignals =
                ((com.google.android.gms.internal.ads.oe) versionInfoProvider).zza();
        Listener offlineSignals = (Listener) signalsProvider.get();

        // Arguments are passed in the same order the providers were given to create, with the base
        // value first.
        return new zzffr(base, context, adUnitId, adConfig, adFormat, publisherProvidedSignals, offlineSignals);
    }
}
