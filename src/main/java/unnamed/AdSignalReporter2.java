/*
 * Reports signals and then signals completion in response to load events. When the
 * reportSignalsEnabled flag is set, reportSignals passes the context, version, ad unit id, config
 * store, format info and tablet flag to the reporter from ServiceLocator4.getThreadPool().
 * completionNotifier.notifyComplete() runs afterwards whether or not that flag is set.
 * onRequestInfo always triggers this, setResult triggers it only when reportSignalsOnEventEnabled
 * is set, and the other two callbacks do nothing.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.zzcai;

public final class AdSignalReporter2 implements AdEventCallback2, AdLoadListener {
    private final Context context;
    private final ConfigSource2 adConfig;
    private final VersionInfoParcel versionInfo;
    private final SettingsStore signalSource;
    private final SignalCompletionNotifier completionNotifier;
    private final AdConfig4 formatInfo;
    private final ConfigSource featureFlags;

    public AdSignalReporter2(
            Context context,
            ConfigSource2 adConfig,
            VersionInfoParcel versionInfo,
            SettingsStore signalSource,
            SignalCompletionNotifier completionNotifier,
            AdConfig4 formatInfo,
            ConfigSource featureFlags
    ) {
        this.context = context;
        this.adConfig = adConfig;
        this.versionInfo = versionInfo;
        this.signalSource = signalSource;
        this.completionNotifier = completionNotifier;
        this.formatInfo = formatInfo;
        this.featureFlags = featureFlags;
    }

    private final void reportSignals() {
        ConfigKey flagKey = ConfigKeys.reportSignalsEnabled;
        Object flagValue = ServiceRegistry.getThirdStore().getValue(flagKey);
        // Flags are read from the third store on each call rather than cached, so a change takes
        // effect on the next event; a null value throws on unboxing.
        if ((Boolean) flagValue) {
            String adUnitId = this.adConfig.adUnitId;
            ConfigStore configSource = this.signalSource.getConfigStore();
            SignalReporter executor = ServiceLocator4.getThreadPool();
            boolean isTablet = this.featureFlags.isTablet();
            executor.report(this.context, this.versionInfo, adUnitId, configSource, this.formatInfo, isTablet);
        }
        // Each reportSignals call notifies once, so a setResult that passes its flag plus an
        // onRequestInfo produce two notifications.
        this.completionNotifier.notifyComplete();
    }

    @Override
    public final void setResult(@Nullable SignalRequest result) {
        ConfigKey flagKey = ConfigKeys.reportSignalsOnEventEnabled;
        Object flagValue = ServiceRegistry.getThirdStore().getValue(flagKey);
        if ((Boolean) flagValue) {
            reportSignals();
        }
    }

    @Override
    public final void onRequestInfo(zzcai adRequestInfo2) {
        reportSignals();
    }

    @Override
    public final void onConfigPair(ConfigPair pair) {
    }

    @Override
    public final void setError(@Nullable String str) {
    }
}
