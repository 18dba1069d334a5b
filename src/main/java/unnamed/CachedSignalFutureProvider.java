/*
 * Builds a future for a signal request by reading request params, a context, an ad config and a
 * stored timestamp from injected providers, then submitting one of two tasks to a task executor.
 * The choice depends on two configured values: an expected request id compared against a value
 * derived from the config, and a maximum age compared against the time elapsed since the stored
 * timestamp. get() delegates to provide(), so each call submits a new task and returns a new
 * future.
 */
package unnamed;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

public final class CachedSignalFutureProvider implements Provider2 {
    private final Provider4 requestProvider;
    private final Provider4 contextProvider;
    private final Provider4 adConfigProvider;
    private final Provider4 timeProvider;

    private CachedSignalFutureProvider(Provider4 requestProvider, Provider4 contextProvider, Provider4 adConfigProvider, Provider4 timeProvider, Provider4 fifthProvider) {
        this.requestProvider = requestProvider;
        this.contextProvider = contextProvider;
        this.adConfigProvider = adConfigProvider;
        this.timeProvider = timeProvider;
    }

    public static CachedSignalFutureProvider create(Provider4 requestProvider, Provider4 contextProvider, Provider4 adConfigProvider, Provider4 timeProvider, Provider4 fifthProvider) {
        return new CachedSignalFutureProvider(requestProvider, contextProvider, adConfigProvider, timeProvider, fifthProvider);
    }

    @Override
    public final Object get() {
        return provide();
    }

    public final Object provide() {
        RequestParams requestParams = (RequestParams) requestProvider.get();
        // Unlike the other inputs, the context is read by casting the provider to a concrete type
        // and calling zza(), so a provider of any other type fails here with ClassCastException.
        Context context = ((com.google.android.gms.internal.ads.ke) contextProvider).zza();
        ConfigSource2 configSource = ((ConfigSource4) adConfigProvider).get();
        // Unboxing the stored timestamp throws NullPointerException if the provider yields null.
        long cachedAt = (Long) timeProvider.get();
        TaskExecutor taskExecutor = DefaultProvider.getCheckedValue();
        ConfigKey<Integer> expectedIdKey = ConfigKeys.cachedSignalRequestId;
        int expectedId = ((Integer) ServiceRegistry.getThirdStore().getValue(expectedIdKey)).intValue();
        ListenableFuture future;
        // The fallback task is used only when the id matches (-1 skips the check) and the stored time is recent enough.
        if ((expectedId == -1 || Integer.toString(expectedId).equals(ErrorClassifier.toStringValue(ErrorClassifier.getSignalValue(configSource.config))))
                && ServiceLocator4.getSettingsHolder().currentTimeMillis() - cachedAt < ((Integer) ServiceRegistry.getThirdStore().getValue(ConfigKeys.cachedSignalMaxAgeMs)).intValue()) {
            // For example, with a max age of 5000 and a timestamp taken 3000 ms earlier, 3000 <
            // 5000 so this branch runs; at exactly 5000 ms the strict comparison sends the request
            // to ContextResolveTask instead.
            future = taskExecutor.submit(new FallbackResolveTask(requestParams, context));
            Preconditions4.checkNotNullReturn(future);
            return future;
        }
        // Reached when the id check fails or the stored time is too old.
        future = taskExecutor.submit(new ContextResolveTask(requestParams, context));
        Preconditions4.checkNotNullReturn(future);
        return future;
    }
}
