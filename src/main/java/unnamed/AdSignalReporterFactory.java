/*
 * Builds an AdSignalReporter2 from seven stored providers, reading each one once per get or create
 * call. of forwards its arguments to the private constructor in the same order. The context,
 * settings, version info and settings store providers are cast to concrete types and read through
 * their own methods, while the notifier, ad config and config source providers go through the
 * generic create, so each must be supplied as the type its cast expects.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

public final class AdSignalReporterFactory implements Provider2 {
    private final Provider4 contextProvider;
    private final Provider4 settingsProvider;
    private final Provider4 versionInfoProvider;
    private final Provider4 settingsStoreProvider;
    private final Provider4 notifierProvider;
    private final Provider4 adConfigProvider;
    private final Provider4 configSourceProvider;

    private AdSignalReporterFactory(Provider4 contextProvider, Provider4 settingsProvider, Provider4 versionInfoProvider, Provider4 settingsStoreProvider,
        Provider4 notifierProvider, Provider4 adConfigProvider, Provider4 configSourceProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.versionInfoProvider = versionInfoProvider;
        this.settingsStoreProvider = settingsStoreProvider;
        this.notifierProvider = notifierProvider;
        this.adConfigProvider = adConfigProvider;
        this.configSourceProvider = configSourceProvider;
    }

    public static AdSignalReporterFactory of(Provider4 contextProvider, Provider4 settingsProvider, Provider4 versionInfoProvider,
        Provider4 settingsStoreProvider, Provider4 notifierProvider, Provider4 adConfigProvider, Provider4 configSourceProvider) {
        return new AdSignalReporterFactory(contextProvider, settingsProvider, versionInfoProvider, settingsStoreProvider, notifierProvider, adConfigProvider, configSourceProvider);
    }

    @Override
    public final Object get() {
        // Lets the factory serve as a Provider2; the result is identical to calling create.
        return create();
    }

    /**
     * Declared to return Object rather than AdSignalReporter2, so callers must cast the result
     * themselves.
     */
    public final Object create() {
        Context context = ((com.google.android.gms.internal.ads.ke)this.contextProvider).zza();
        // settingsProvider yields a ConfigSource2 through ConfigSource4.provide, distinct from the
        // ConfigSource read from configSourceProvider below; the reporter takes both.
        ConfigSource2 configSource2 = ((ConfigSource4)this.settingsProvider).provide();
        VersionInfoParcel versionInfoParcel = ((com.google.android.gms.internal.ads.oe)this.versionInfoProvider).zza();
        SettingsStore settingsStore = ((ProvidedObjectFactory)this.settingsStoreProvider).create();
        SignalCompletionNotifier completionNotifier = (SignalCompletionNotifier)this.notifierProvider.create();
        AdConfig4 adConfig4 = (AdConfig4)this.adConfigProvider.create();
        ConfigSource configSource = (ConfigSource)this.configSourceProvider.create();
        // Arguments are passed in the same order the providers were read.
        return new AdSignalReporter2(context, configSource2, versionInfoParcel, settingsStore, completionNotifier, adConfig4, configSource);
    }
}
