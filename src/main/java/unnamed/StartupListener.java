/*
 * Listens to ad impression, signal and ad lifecycle callbacks and, depending on flags in the third
 * config store, runs a StartupInitRunnable on the direct executor. Signal result, ad load and ad
 * close each have their own flag. scheduleRefresh then checks a further shared flag, so both flags
 * must be true for the runnable to run. The impression and error callbacks do nothing. initialize
 * runs a permission check with the stored settings.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzcai;

public final class StartupListener implements AdEventCallback2, SignalCallback2, AdListener2 {
    private final Context context;
    private final LoggerHolder settings;

    StartupListener(Context context, LoggerHolder settings) {
        this.context = context;
        this.settings = settings;
    }

    private final void scheduleRefresh(Context context) {
        ConfigKey key = ConfigKeys.scheduleRefreshKey;
        if ((Boolean) ServiceRegistry.getThirdStore().get(key)) {
            DirectExecutor.instance.execute(new StartupInitRunnable(this, context));
        }
    }

    final void initialize(Context context) {
        ServiceLocator4.getPermissionChecker().check(context, this.settings);
    }

    @Override
    public final void onAdImpression(ConfigPair configPair) {
    }

    @Override
    public final void setResult(@Nullable SignalRequest signalRequest) {
        ConfigKey key = ConfigKeys.impressionRefreshKey;
        if ((Boolean) ServiceRegistry.getThirdStore().get(key)) {
            // Passes the context captured at construction, not one supplied by the caller.
            scheduleRefresh(this.context);
        }
    }

    @Override
    public final void setError(@Nullable String str) {
    }

    @Override
    public final void onAdLoaded(zzcai info) {
        ConfigKey key = ConfigKeys.loadRefreshKey;
        if ((Boolean) ServiceRegistry.getThirdStore().get(key)) {
            scheduleRefresh(this.context);
        }
    }

    @Override
    public final void onAdClosed() {
        ConfigKey key = ConfigKeys.closeRefreshKey;
        if ((Boolean) ServiceRegistry.getThirdStore().get(key)) {
            scheduleRefresh(this.context);
        }
    }
}
