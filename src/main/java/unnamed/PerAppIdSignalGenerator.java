/*
 * Builds an identifier signal from an advertising-ID store and an app-set-ID store, each read only
 * when remote config flags allow it for the provider's enabled state. fetchSignal hands this
 * generator, wrapped in DelegatingCallable3, to the executor and returns the resulting future, and
 * getSignalType tags the signal as type 53. An IOException from either store is logged and falls
 * back to a signal built only from the enabled flag.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;

public final class PerAppIdSignalGenerator implements FutureProvider {
    private final Context context;
    private final TaskExecutor executor;
    private final ConfigSource2 adIdProvider;
    private final VersionInfoParcel versionInfo;

    PerAppIdSignalGenerator(Context context, TaskExecutor taskExecutor, ConfigSource2 adIdProvider, VersionInfoParcel versionInfoParcel) {
        this.context = context;
        this.executor = taskExecutor;
        this.adIdProvider = adIdProvider;
        this.versionInfo = versionInfoParcel;
    }

    /**
     * Both results start as empty SignalResults and allowed starts as true; they are replaced only
     * inside the gated branches below.
     */
    final PerAppIdSignal buildSignal() {
        ConfigSource2 provider = this.adIdProvider;
        try {
            Context context = this.context;
            boolean enabled = provider.isEnabled();
            SignalResult adIdSignal = new SignalResult();
            boolean allowed = true;
            SignalResult appSetSignal = new SignalResult();
            // When enabled and appSetGate is off, this returns early with the enabled-only signal
            // and reads neither store.
            if (enabled && !((Boolean) ServiceRegistry.getThirdStore().read(ConfigKeys.appSetGate)).booleanValue()) {
                return new PerAppIdSignal(true);
            }
            // The ad-ID store is read under adIdGate when not enabled and under adIdFallbackGate
            // when enabled, using the configured timeout and signal keys.
            if ((!enabled && ((Boolean) ServiceRegistry.getThirdStore().read(ConfigKeys.adIdGate)).booleanValue()) || (enabled && ((Boolean) ServiceRegistry.getThirdStore().read(ConfigKeys.adIdFallbackGate)).booleanValue())) {
                adIdSignal = AdIdSignalStore.of(context).load(((Long) ServiceRegistry.getThirdStore().read(ConfigKeys.adIdFetchTimeout)).longValue(), ServiceLocator4.getMeasurementBridge().getSignalSettings().getKeys());
            }
            if (((Boolean) ServiceRegistry.getThirdStore().read(ConfigKeys.appSetEnabled)).booleanValue()) {
                VersionInfoParcel versionInfoParcel = this.versionInfo;
                // A client jar older than minJarVersion clears the app-set-ID store; for example,
                // jar 200 against a minimum of 210 clears it.
                if (versionInfoParcel.clientJarVersion < ((Integer) ServiceRegistry.getThirdStore().read(ConfigKeys.minJarVersion)).intValue()) {
                    AppSetIdStore.of(context).clear();
                }
            }
            // Mirrors the ad-ID gating with its own two flags. Inside, the store is read and
            // allowed is replaced only when the jar meets minJarVersion, so an older jar still
            // returns an empty appSetSignal together with the real restricted flag.
            if ((!enabled && ((Boolean) ServiceRegistry.getThirdStore().read(ConfigKeys.appSetSkip)).booleanValue()) || (enabled && ((Boolean) ServiceRegistry.getThirdStore().read(ConfigKeys.appSetSkipAlt)).booleanValue())) {
                AppSetIdStore appSetIdStore = AppSetIdStore.of(context);
                AppSetIdInfo2 appSetInfo = AppSetIdInfo2.of(context);
                if (this.versionInfo.clientJarVersion >= ((Integer) ServiceRegistry.getThirdStore().read(ConfigKeys.minJarVersion)).intValue()) {
                    appSetSignal = appSetIdStore.load(((Long) ServiceRegistry.getThirdStore().read(ConfigKeys.appSetFetchTimeout)).longValue(), ServiceLocator4.getMeasurementBridge().getSignalSettings().getKeys());
                    allowed = appSetInfo.isAllowed();
                }
                return new PerAppIdSignal(adIdSignal, appSetSignal, allowed, appSetInfo.isRestricted(), enabled);
            }
            // Without app-set gating, allowed and restricted are both reported as true.
            return new PerAppIdSignal(adIdSignal, appSetSignal, true, true, enabled);
        } catch (IOException e) {
            ServiceLocator4.getMeasurementBridge().logError(e, "PerAppIdSignal");
            return new PerAppIdSignal(provider.isEnabled());
        }
    }

    @Override
    public final ListenableFuture fetchSignal() {
        // Each call submits a new task; the future's value comes from DelegatingCallable3 wrapping
        // this generator.
        return this.executor.submit(new DelegatingCallable3(this));
    }

    @Override
    public final int getSignalType() {
        return 53;
    }
}
