/*
 * Single-method output for one message with its priority and tag.
 */
package com.hihonor.adsdk.oversea.common.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LogPrinter {
    void println(int priority, @Nullable String tag, @NonNull String msg);
}
