/*
 * Requests a URL on a scheduled executor and retries on retriable failures with growing delays,
 * returning a ListenableFuture of the final zzt state. enqueue checks the URL and starts attempt 1
 * with no delay. scheduleAttempt may tag the URL with the attempt number, runs one fetch, and
 * chains a transform that either passes the state on or schedules the next attempt. Each fetch
 * goes through resolveRequest. Past the last attempt, the URL is logged to the event store if one
 * exists and the policy is enabled, giving BUFFERED; otherwise the result is RETRIABLE_FAILURE.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.util.client.zzt;
import com.google.android.gms.internal.ads.rv;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashMap;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

public final class RetryingRequester {
    private final Measurement2 retryPolicy;
    private final AdServiceClient responseFetcher;
    private final AdScheduledExecutor scheduler;
    @Nullable
    private final EventLogger cacheStore;
    @Nullable
    private final ClockSource adParamsProvider;
    public RetryingRequester(Measurement2 retryPolicy, AdServiceClient responseFetcher, AdScheduledExecutor scheduler, @Nullable EventLogger cacheStore, @Nullable ClockSource adParamsProvider) {
        this.retryPolicy = retryPolicy;
        this.responseFetcher = responseFetcher;
        this.scheduler = scheduler;
        this.cacheStore = cacheStore;
        this.adParamsProvider = adParamsProvider;
    }

    public final ListenableFuture enqueue(String url) {
        if (url != null) {
            ConfigKey rejectEmptyUrl = ConfigKeys.rejectEmptyUrl;
            // An empty URL is refused only while the rejectEmptyUrl setting is on; a null URL is
            // always refused.
            if (!(Boolean) RegionStorage.getThirdStore().getValue(rejectEmptyUrl) || !url.isEmpty()) {
                try {
                    return scheduleAttempt(url, 0L, 1);
                } catch (RejectedExecutionException | NullPointerException e) {
                    return rv.zza(zzt.PERMANENT_FAILURE);
                }
            }
        }
        return rv.zza(zzt.PERMANENT_FAILURE);
    }

    private final ListenableFuture scheduleAttempt(String url, long delay, int attempt) {
        Measurement2 policy = retryPolicy;
        // Attempts count from 1, so with a count of 3 attempts 1 to 3 run and attempt 4 stops
        // here.
        if (attempt > policy.getCount()) {
            EventLogger store = cacheStore;
            if (store != null && policy.isEnabled()) {
                store.logEvent(url, "", 2);
                return rv.zza(zzt.BUFFERED);
            }
            return rv.zza(zzt.RETRIABLE_FAILURE);
        }
        String finalUrl = url;
        ConfigKey appendPaParam = ConfigKeys.appendPaParam;
        if ((Boolean) RegionStorage.getThirdStore().getValue(appendPaParam)) {
            // Put the attempt number first as "pa", then append the original query.
            Uri uri = Uri.parse(url);
            String query = uri.getEncodedQuery();
            Uri.Builder builder = uri.buildUpon().clearQuery();
            builder.appendQueryParameter("pa", Integer.toString(attempt));
            finalUrl = String.valueOf(builder.build());
            if (query != null) {
                finalUrl = StringFormatter.concat(new StringBuilder(finalUrl.length() + 1 + query.length()), finalUrl, "&", query);
            }
        }
        AsyncTransform next = result -> {
            zzt state = (zzt) result;
            if (state != zzt.RETRIABLE_FAILURE) {
                return rv.zza(state);
            }
            // The first retry waits the policy offset; later retries scale the previous delay by
            // the ratio. With offset 1000 and ratio 2, attempts 2, 3 and 4 wait 1000, 2000 and
            // 4000 ms.
            long nextDelay = policy.getOffset();
            if (attempt != 1) {
                nextDelay = (long) (policy.getRatio() * delay);
            }
            // Passes the untagged url, so the next attempt rebuilds pa with its own number instead
            // of stacking a second one.
            return scheduleAttempt(url, nextDelay, attempt + 1);
        };
        AdScheduledExecutor exec = scheduler;
        if (delay == 0L) {
            return rv.zzj(exec.submit(new ImmediateFetch(this, finalUrl)), next, exec);
        }
        return rv.zzj(exec.schedule(new DelayedFetch(this, finalUrl), delay, TimeUnit.MILLISECONDS), next, exec);
    }

    private final zzt resolveRequest(String url) {
        ConfigKey signalHeaderEnabled = ConfigKeys.signalHeaderEnabled;
        boolean enabled = (Boolean) RegionStorage.getThirdStore().getValue(signalHeaderEnabled);
        AdServiceClient fetcher = responseFetcher;
        // A signal header is sent only when the setting is on, a provider exists and the URL
        // passes the host or path check. A null token still sends an empty header map.
        if (enabled && adParamsProvider != null) {
            if (SdkInitializer2.getEventLogger().isHostAllowed(url) || SdkInitializer2.getEventLogger().isPathAllowed(url)) {
                String token = adParamsProvider.getSignal();
                HashMap<String, String> headers = new HashMap<>();
                if (token != null) {
                    ConfigKey signalHeaderName = ConfigKeys.signalHeaderName;
                    String header = (String) RegionStorage.getThirdStore().getValue(signalHeaderName);
                    headers.put(header, token);
                }
                return fetcher.fetch(url, headers);
            }
        }
        return fetcher.fetch(url, null);
    }

    final zzt fetchState(String url) {
        return resolveRequest(url);
    }

    final zzt fetchStateAgain(String url) {
        return resolveRequest(url);
    }
}
