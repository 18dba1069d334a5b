/*
 * Builds a new AdRequestFactory on every get() call, drawing each constructor argument from one of
 * the stored providers in a fixed order. Nothing is cached, so each call asks every provider again
 * and gets whatever it supplies at that moment. Most arguments come from a provider's get()
 * followed by a cast to the expected type. Two are handled differently: the parcel provider is
 * cast to oe and its zza() is called, and the provider factory is cast to ProviderFactory27 and
 * its provide() is called. The first argument is a fresh object from OdFactory.newOd().
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.oe;
import com.google.android.gms.internal.ads.y4;
import com.google.android.gms.internal.ads.zzejw;

public final class AdObjectFactory implements Provider2 {
    /**
     * Each field is read on every get() call and never replaced after construction, so one factory
     * always draws from the same providers.
     */
    private final Provider4 contextProvider;
    private final Provider4 requestComponentProvider;
    private final Provider4 requestSettingsProvider;
    private final Provider4 parcelProvider;
    private final Provider4 providerFactory;
    private final Provider4 adsUtilProvider;
    private final Provider4 requestSignalsProvider;
    private final Provider4 adsClientProvider;
    private final Provider4 storageProvider;
    private final Provider4 listenerProvider;
    private final Provider4 workerProvider;

    /**
     * Private, so instances come only from create(), which passes its arguments through in the
     * same order.
     */
    private AdObjectFactory(Provider4 ignoredProvider,
                            Provider4 contextProvider,
                            Provider4 requestComponentProvider,
                            Provider4 requestSettingsProvider,
                            Provider4 parcelProvider,
                            Provider4 providerFactory,
                            Provider4 adsUtilProvider,
                            Provider4 requestSignalsProvider,
                            Provider4 adsClientProvider,
                            Provider4 storageProvider,
                            Provider4 listenerProvider,
                            Provider4 workerProvider) {
        this.contextProvider = contextProvider;
        this.requestComponentProvider = requestComponentProvider;
        this.requestSettingsProvider = requestSettingsProvider;
        this.parcelProvider = parcelProvider;
        this.providerFactory = providerFactory;
        this.adsUtilProvider = adsUtilProvider;
        this.requestSignalsProvider = requestSignalsProvider;
        this.adsClientProvider = adsClientProvider;
        this.storageProvider = storageProvider;
        this.listenerProvider = listenerProvider;
        this.workerProvider = workerProvider;
    }

    /**
     * Static entry point; a swapped argument is not caught here and only shows up in get() as a
     * ClassCastException or a wrong value.
     */
    public static AdObjectFactory create(Provider4 ignoredProvider,
                                         Provider4 contextProvider,
                                         Provider4 requestComponentProvider,
                                         Provider4 requestSettingsProvider,
                                         Provider4 parcelProvider,
                                         Provider4 providerFactory,
                                         Provider4 adsUtilProvider,
                                         Provider4 requestSignalsProvider,
                                         Provider4 adsClientProvider,
                                         Provider4 storageProvider,
                                         Provider4 listenerProvider,
                                         Provider4 workerProvider) {
        return new AdObjectFactory(ignoredProvider,
                contextProvider,
                requestComponentProvider,
                requestSettingsProvider,
                parcelProvider,
                providerFactory,
                adsUtilProvider,
                requestSignalsProvider,
                adsClientProvider,
                storageProvider,
                listenerProvider,
                workerProvider);
    }

    @Override
    public final Object get() {
        // The argument order must match the AdRequestFactory constructor. A provider that returns
        // an object of another type makes its cast throw ClassCastException at this point, not at
        // construction time.
        return new AdRequestFactory(
                OdFactory.newOd(),
                (Context) this.contextProvider.get(),
                (AdRequestComponent) this.requestComponentProvider.get(),
                (AdRequestSettings) this.requestSettingsProvider.get(),
                ((oe)this.parcelProvider).zza(),
                ((ProviderFactory27)this.providerFactory).provide(),
                (y4) this.adsUtilProvider.get(),
                (AdRequestSignals) this.requestSignalsProvider.get(),
                (zzejw) this.adsClientProvider.get(),
                (StorageProvider) this.storageProvider.get(),
                (Listener) this.listenerProvider.get(),
                (DefaultWorker) this.workerProvider.get()
        );
    }

}
