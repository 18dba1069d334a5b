package com.hihonor.adsdk.oversea.common.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Logging backend behind HonorLogger. The level methods take a tag, a message and optional args,
 * while log takes an int priority, such as HonorLogger's LEVEL_ values, plus an optional
 * throwable. setEnabled, setFilter and reset change the backend's state. How args are combined
 * with the message is up to each implementation.
 */
public interface LogDelegate {
    void debug(@NonNull String tag, @NonNull String msg, @Nullable Object... args);

    void error(@NonNull String tag, @NonNull String msg, @Nullable Object... args);

    void info(@NonNull String tag, @NonNull String msg, @Nullable Object... args);

    void log(int priority, @Nullable String tag, @Nullable String msg, @Nullable Throwable throwable);

    void logPlain(@NonNull String tag, @NonNull String msg, @Nullable Object... args);

    void logValue(@NonNull String tag, @Nullable Object value);

    void logWithThrowable(@NonNull String tag, @Nullable Throwable throwable, @NonNull String msg, @Nullable Object... args);

    /**
     * HonorLogger never calls reset.
     */
    void reset();

    void setEnabled(boolean enabled);

    void setFilter(@NonNull LogFilter logFilter);

    void verbose(@NonNull String tag, @NonNull String msg, @Nullable Object... args);

    void warn(@NonNull String tag, @NonNull String msg, @Nullable Object... args);
}
