/*
 * Static helpers that attach callbacks to a ListenableFuture, check a value against a configured
 * pattern, and map a classifier result to an error code. Every callback entry point first reads
 * Flags.futureLoggingEnabled and returns without registering anything when it is false. Otherwise
 * the future is wrapped by nv.zzw and a wrapper callback is registered through rv.zzr on
 * DirectExecutor.executor, so the callback runs on whichever thread completes the future.
 */
package unnamed;

import android.text.TextUtils;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.regex.Pattern;

public final class AdFutureUtils {
    /**
     * Null or empty input returns false before the pattern is read; otherwise Pattern.matches
     * requires the entire value to match the pattern stored under allowedValuePattern.
     */
    public static boolean matchesConfiguredPattern(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        ConfigKey configKey = ConfigKeys.allowedValuePattern;
        return Pattern.matches((String) ServiceRegistry.getThirdStore().getValue(configKey), value);
    }

    public static void addLoggingCallback(ListenableFuture future, Callback7 callback7) {
        if (!((Boolean) Flags.futureLoggingEnabled.getValue())) {
            return;
        }
        com.google.android.gms.internal.ads.rv.zzr(com.google.android.gms.internal.ads.nv.zzw(future), new LoggingCallback(callback7), DirectExecutor.executor);
    }

    public static ListenerWrapper createListener(Callback7 callback7) {
        return new DebugFlagInterceptor(callback7);
    }

    public static void addCallback(ListenableFuture future, DataResult dataResult, Callback7 callback7) {
        addCallbackInternal(future, dataResult, callback7, false);
    }

    /**
     * Differs from addCallback only in passing true as FlaggedCallback's cancelable argument.
     */
    public static void addCancelableCallback(ListenableFuture future, DataResult dataResult, Callback7 callback7) {
        addCallbackInternal(future, dataResult, callback7, true);
    }

    public static void addFlaggedCallback(ListenableFuture future, DataResult dataResult, Callback7 callback7) {
        if (!((Boolean) Flags.futureLoggingEnabled.getValue())) {
            return;
        }
        com.google.android.gms.internal.ads.rv.zzr(com.google.android.gms.internal.ads.nv.zzw(future), new StatusCallbackWrapper(dataResult, callback7), DirectExecutor.executor);
    }

    public static int toErrorCode(ConfigSource2 configSource2) {
        // The classifier result is shifted down by one, so results 1 and 2 map to 7 and anything
        // else maps to 23; for example, 3 gives i = 2, which yields 23.
        int i = ErrorClassifier.classify(configSource2) - 1;
        return (i == 0 || i == 1) ? 7 : 23;
    }

    private static void addCallbackInternal(ListenableFuture future, DataResult dataResult, Callback7 callback7, boolean cancelable) {
        if (!((Boolean) Flags.futureLoggingEnabled.getValue())) {
            return;
        }
        com.google.android.gms.internal.ads.rv.zzr(com.google.android.gms.internal.ads.nv.zzw(future), new FlaggedCallback(dataResult, callback7, cancelable), DirectExecutor.executor);
    }
}
