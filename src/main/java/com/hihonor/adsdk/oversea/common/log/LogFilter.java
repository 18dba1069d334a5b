package com.hihonor.adsdk.oversea.common.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * isLoggable decides which priority and tag pairs get logged, and println receives their text.
 */
public interface LogFilter {
    boolean isLoggable(int priority, @Nullable String tag);

    void println(int priority, @Nullable String tag, @NonNull String msg);
}
