/*
 * Builds the future that fetch() returns for an ad request. The sender's load future gets a
 * logging callback, then is passed with a lambda and the clock executor to rv.zzj; the lambda
 * turns a FetchedResponse into a ConfigPair of the transport and a ConfigValueType read from the
 * response stream and its metadata. When the third store's timeout switch is on, the result is
 * wrapped again using the configured seconds and TimeoutErrorHandler. The final future gets the
 * response callback and a PlayerEventListener2 holding this fetcher.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.rv;
import com.google.android.gms.internal.ads.zzcai;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.InputStreamReader;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

public final class HttpErrorAwareFetcher implements Fetcher {
    /**
     * Group 1 takes everything after the fixed prefix, e.g. a message ending in ": 404" gives
     * "404".
     */
    static final Pattern ERROR_PATTERN = Pattern.compile("Received error HTTP response code: (.*)");
    private final Context context;
    private final ConfigSource2 transport;
    private final SignalLoader requestSender;
    private final TaskExecutor clock;
    private final ScheduledExecutorService executor;
    private final SyncedCounters watchdog;
    private final DataResult responseExecutor;

    HttpErrorAwareFetcher(Context context, ConfigSource2 transport, SignalLoader requestSender, TaskExecutor clock,
                          ScheduledExecutorService executor, SyncedCounters syncedCounters, DataResult responseExecutor) {
        this.context = context;
        this.transport = transport;
        this.requestSender = requestSender;
        this.clock = clock;
        this.executor = executor;
        this.watchdog = syncedCounters;
        this.responseExecutor = responseExecutor;
    }

    final SyncedCounters getWatchdog() {
        return this.watchdog;
    }

    @Override // unnamed.Fetcher
    public final ListenableFuture fetch(zzcai adRequestInfo) {
        ListenableFuture load = this.requestSender.load(adRequestInfo);
        Callback7 create = Callback7.create(this.context, 11);
        // This Callback7, made with code 11, is attached both to the raw load and to the final
        // future, so both stages report through one object.
        AdFutureUtils.addLoggingCallback(load, create);
        ListenableFuture parsedFuture = rv.zzj(load, given -> {
            FetchedResponse response = (FetchedResponse) given;
            return rv.zza(new ConfigPair(new SourceHolder2(this.transport),
                    ConfigValueType.create(new InputStreamReader(response.getInputStream()), response.getMetadata().metadata)));
        }, this.clock);
        // The switch and seconds are read on every fetch, so a changed setting applies to the next
        // request; the seconds value is unboxed and must be non-null when the switch is on.
        if (((Boolean) ServiceRegistry.getThirdStore().get(ConfigKeys.timeoutEnabled)).booleanValue()) {
            parsedFuture = rv.zzh(rv.zzi(parsedFuture, ((Integer) ServiceRegistry.getThirdStore().get(ConfigKeys.timeoutSeconds)).intValue(), TimeUnit.SECONDS, this.executor),
                    TimeoutException.class, TimeoutErrorHandler.INSTANCE, DirectExecutor.INSTANCE);
        }
        ListenableFuture listenableFuture = parsedFuture;
        AdFutureUtils.addCallback(listenableFuture, this.responseExecutor, create);
        rv.zzr(listenableFuture, new PlayerEventListener2(this), DirectExecutor.INSTANCE);
        return listenableFuture;
    }
}
