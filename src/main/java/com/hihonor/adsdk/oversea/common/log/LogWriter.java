/*
 * Single-method output with the same println signature as LogPrinter.
 */
package com.hihonor.adsdk.oversea.common.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LogWriter {
    void println(int priority, @Nullable String tag, @NonNull String msg);
}
