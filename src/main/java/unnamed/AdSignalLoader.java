/*
 * Builds a future for a type 56 signal result. It first checks flags, privacy, versions and a
 * package allowlist, and each early exit yields a TopicsBundleWriter with an empty string and -1.
 * Otherwise it runs the signal generator, maps the outcome through SignalMapper on the task
 * executor, and turns any failure into a numeric code. All thresholds and the timeout are read
 * from AdsConfig flags on every call.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.nv;
import com.google.android.gms.internal.ads.rv;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Arrays;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class AdSignalLoader implements FutureProvider {
    private final SettingsStore signalSource;
    private final Context context;
    private final ScheduledExecutorService scheduler;
    private final ConfigSource2 config;
    private final SignalGenerator signalGenerator;
    private final TaskExecutor executor;
    private final VersionInfoParcel versionInfo;

    AdSignalLoader(SettingsStore signalSource, Context context, TaskExecutor executor, ScheduledExecutorService scheduler, SignalGenerator signalGenerator, ConfigSource2 config, VersionInfoParcel versionInfo) {
        this.signalSource = signalSource;
        this.context = context;
        this.executor = executor;
        this.scheduler = scheduler;
        this.signalGenerator = signalGenerator;
        this.config = config;
        this.versionInfo = versionInfo;
    }

    @Override
    public final ListenableFuture load() {
        // Not enabled or not applicable: resolve with the -1 result.
        if (!(Boolean) AdsConfig.flags().getValue(AdsFlags.SIGNAL_ENABLED) || !this.signalSource.isVipEnabled() || ((Boolean) AdsConfig.flags().getValue(AdsFlags.SIGNAL_CHECK_PERSONALIZATION)) && this.config.requestConfiguration.publisherPrivacyPersonalizationState == RequestConfiguration.PublisherPrivacyPersonalizationState.DISABLED.getValue() || this.versionInfo.clientJarVersion < (Integer) AdsConfig.flags().getValue(AdsFlags.SIGNAL_MIN_CLIENT_JAR_VERSION) || Build.VERSION.SDK_INT < (Integer) AdsConfig.flags().getValue(AdsFlags.SIGNAL_MIN_SDK_VERSION)) {
            return rv.zza(new TopicsBundleWriter("", -1));
        }
        if ((Boolean) AdsConfig.flags().getValue(AdsFlags.SIGNAL_PACKAGE_ALLOWLIST_ENABLED)) {
            String allowedPackages = (String) AdsConfig.flags().getValue(AdsFlags.SIGNAL_ALLOWED_PACKAGES);
            // Split on bare commas and compared exactly, so "a.b,c.d" admits c.d but "a.b, c.d"
            // does not; an empty value rejects every app.
            if (TextUtils.isEmpty(allowedPackages) || !Arrays.asList(allowedPackages.split(",")).contains(this.context.getPackageName())) {
                return rv.zza(new TopicsBundleWriter("", -1));
            }
        }

        ListenableFuture waitTimeMs;
        try {
            // A synchronous exception from generate is caught here and handed to rv.zzc instead of
            // escaping load.
            waitTimeMs = rv.zzi(this.signalGenerator.generate(false), (Integer) AdsConfig.flags().getValue(AdsFlags.SIGNAL_TIMEOUT_MS), TimeUnit.MILLISECONDS, this.scheduler);
        } catch (Exception e) {
            waitTimeMs = rv.zzc(e);
        }

        // Map failures to result codes by exception type.
        nv mapped = (nv) rv.zzh((nv) rv.zzj(nv.zzw(waitTimeMs), SignalMapper.INSTANCE, this.executor), Throwable.class, (e) -> {
            FailureTask record = new FailureTask(e);
            this.executor.submit(record);
            // The checks run in this order, and subclasses match their parent: SecurityException
            // gives 2, IllegalStateException 3, IllegalArgumentException 4, TimeoutException 5 and
            // anything else 0.
            return rv.zza(e instanceof SecurityException ? new TopicsBundleWriter("", 2) : e instanceof IllegalStateException ? new TopicsBundleWriter("", 3) : e instanceof IllegalArgumentException ? new TopicsBundleWriter("", 4) : e instanceof TimeoutException ? new TopicsBundleWriter("", 5) : new TopicsBundleWriter("", 0));
        }, this.executor);
        return rv.zzi(mapped, (Integer) AdsConfig.flags().getValue(AdsFlags.SIGNAL_TIMEOUT_MS), TimeUnit.MILLISECONDS, this.scheduler);
    }

    @Override
    public final int getType() {
        return 56;
    }
}
