/*
 * Static logging facade that forwards each call to one LogDelegate, created when the class loads
 * and never replaced. Filter and enabled state live in that delegate, so setFilter and setEnabled
 * affect every later call from any caller.
 */
package com.hihonor.adsdk.oversea.common.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class HonorLogger {
    /**
     * These values equal the android.util.Log priorities VERBOSE through ASSERT, so they can be
     * passed to log as priority.
     */
    public static final int LEVEL_VERBOSE = 2;
    public static final int LEVEL_DEBUG = 3;
    public static final int LEVEL_INFO = 4;
    public static final int LEVEL_WARN = 5;
    public static final int LEVEL_ERROR = 6;
    public static final int LEVEL_ASSERT = 7;
    @NonNull
    private static final LogDelegate delegate = new ExposureDataManager();

    public static void setFilter(@NonNull LogFilter filter) {
        delegate.setFilter(filter);
    }

    public static void setEnabled(boolean enabled) {
        delegate.setEnabled(enabled);
    }

    public static void log(int priority, @Nullable String tag, @Nullable String msg, @Nullable Throwable tr) {
        delegate.log(priority, tag, msg, tr);
    }

    public static void verbose(@NonNull String tag, @NonNull String msg, @Nullable Object... args) {
        delegate.verbose(tag, msg, args);
    }

    public static void info(@NonNull String tag, @NonNull String msg, @Nullable Object... args) {
        delegate.info(tag, msg, args);
    }

    public static void logValue(@NonNull String tag, @Nullable Object args) {
        delegate.logValue(tag, args);
    }

    public static void logWithThrowable(@NonNull String tag, @Nullable Throwable throwable, @NonNull String msg, @Nullable Object... args) {
        delegate.logWithThrowable(tag, throwable, msg, args);
    }

    private HonorLogger() {
    }

    public static void logPlain(@NonNull String tag, @NonNull String msg, @Nullable Object... args) {
        // Goes to the delegate's logWithThrowable with a null throwable, not to the delegate's
        // logPlain.
        delegate.logWithThrowable(tag, null, msg, args);
    }

    public static void warn(@NonNull String tag, @NonNull String msg, @Nullable Object... args) {
        // Calls the delegate's error, not warn, so warnings are handled exactly as errors.
        delegate.error(tag, msg, args);
    }

    public static void debug(@NonNull String tag, @NonNull String msg, @Nullable Object... args) {
        delegate.debug(tag, msg, args);
    }

    public static void trace(@NonNull String tag, @NonNull String msg, @Nullable Object... args) {
        // Same route as verbose; there is no separate trace level.
        delegate.verbose(tag, msg, args);
    }

    public static void error(@NonNull String tag, @NonNull String msg, @Nullable Object... args) {
        delegate.error(tag, msg, args);
    }
}
