/*
 * Produces a future for the app set ID signal, choosing its source by reading boolean flags from
 * the third config store on every fetch. The constructor creates an AppSet client only when
 * appSetClientEnabled is false, and fetch relies on that flag still matching when it picks between
 * the stored client and AppSetIdHelper. Whenever the feature is off or no task is available, fetch
 * returns a PvidBundleWriter built from null and -1. Otherwise it passes the task result through
 * an extractor, may add a timeout, and hands any Exception to AppSetIdFailureHandler on the
 * supplied executor.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import com.google.android.gms.appset.AppSet;
import com.google.android.gms.tasks.Task;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

// Provides the app set ID info as a future, depending on config flags
public final class AppSetIdProvider implements FutureProvider {
    private final Context context;

    @VisibleForTesting
    AppSetClient appSetClient;
    @VisibleForTesting
    final ErrorLogger3 fallbackProvider;
    private final ScheduledExecutorService scheduler;
    private final TaskExecutor executor;

    AppSetIdProvider(Context context, ErrorLogger3 provider, ScheduledExecutorService scheduler, TaskExecutor executor) {
        ConfigKey appSetClientEnabled = ConfigKeys.appSetClientEnabled;
        // The client is built only when the flag is false, because when it is true fetch takes its
        // task from AppSetIdHelper instead.
        if (!((Boolean) ServiceRegistry.getThirdStore().read(appSetClientEnabled)).booleanValue()) {
            this.appSetClient = AppSet.getClient(context);
        }
        this.context = context;
        this.fallbackProvider = provider;
        this.scheduler = scheduler;
        this.executor = executor;
    }

    @Override
    public final ListenableFuture fetch() {
        // The enable flag must be true and the disable flag false; if either check fails, control
        // falls to the empty result at the end.
        if (((Boolean) ServiceRegistry.getThirdStore().read(ConfigKeys.appSetIdEnabled)).booleanValue() && !((Boolean) ServiceRegistry.getThirdStore().read(ConfigKeys.appSetIdDisabled)).booleanValue()) {
            // When appSetIdInfoFlag is false, the stored client is used directly, with IdExtractor
            // and no timeout or failure handler.
            if (!((Boolean) ServiceRegistry.getThirdStore().read(ConfigKeys.appSetIdInfoFlag)).booleanValue()) {
                if (this.appSetClient == null) {
                    return com.google.android.gms.internal.ads.rv.zza(new PvidBundleWriter(null, -1));
                }
                return com.google.android.gms.internal.ads.rv.zzk(com.google.android.gms.internal.ads.eo.zza(this.appSetClient.getAppSetIdInfo(), null), IdExtractor.INSTANCE, SharedExecutors.INSTANCE);
            }
            Task appSetIdInfo;
            // This is the same flag the constructor checked: true means appSetClient was never
            // created, so the task must come from AppSetIdHelper.
            if (((Boolean) ServiceRegistry.getThirdStore().read(ConfigKeys.appSetClientEnabled)).booleanValue()) {
                appSetIdInfo = AppSetIdHelper.getAppSetIdTask(context);
            } else {
                appSetIdInfo = this.appSetClient.getAppSetIdInfo();
            }
            // A null task yields the same null/-1 writer as the disabled case rather than a failed
            // future.
            if (appSetIdInfo == null) {
                return com.google.android.gms.internal.ads.rv.zza(new PvidBundleWriter(null, -1));
            }
            ListenableFuture infoFuture = com.google.android.gms.internal.ads.rv.zzj(com.google.android.gms.internal.ads.eo.zza(appSetIdInfo, null), ResultExtractor.INSTANCE, SharedExecutors.INSTANCE);
            // The limit comes from timeoutMillis, in milliseconds, and is scheduled on
            // this.scheduler.
            if (((Boolean) ServiceRegistry.getThirdStore().read(ConfigKeys.timeoutEnabled)).booleanValue()) {
                infoFuture = com.google.android.gms.internal.ads.rv.zzi(infoFuture, ((Long) ServiceRegistry.getThirdStore().read(ConfigKeys.timeoutMillis)).longValue(), TimeUnit.MILLISECONDS, this.scheduler);
            }
            // An Exception from the task, the extraction or the timeout step goes to
            // AppSetIdFailureHandler, which gets this provider and runs on this.executor.
            return com.google.android.gms.internal.ads.rv.zzg(infoFuture, Exception.class, new AppSetIdFailureHandler(this), this.executor);
        }
        // Empty result when the feature is switched off
        return com.google.android.gms.internal.ads.rv.zza(new PvidBundleWriter(null, -1));
    }

    @Override
    public final int getSourceId() {
        return 11;
    }
}
