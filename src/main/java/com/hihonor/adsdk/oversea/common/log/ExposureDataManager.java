/*
 * Sends log lines to android.util.Log or to a LogFilter. Every level method formats its message
 * and goes through log. log checks the enabled switch, appends any throwable's stack trace, and
 * adds a prefix to the tag. It then asks the filter, when one is set, whether to print, and
 * otherwise prints through Log.println. setFilter, setEnabled and reset change state that log
 * reads on each call.
 */
package com.hihonor.adsdk.oversea.common.log;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The LogDelegate behind HonorLogger: formats the message with its arguments (String.format), and
 * prints it through the filter when one is set, else through android.util.Log. Nothing is printed
 * while disabled or when the filter says the priority/tag is not loggable.
 */
public class ExposureDataManager implements LogDelegate {
    /**
     * Added to every tag, so the tag "Foo" is printed as "HnAdsOversea_Foo".
     */
    private static final String PREFIX = "HnAdsOversea_";

    /**
     * Volatile so that setEnabled, setFilter and reset, called on any thread, are seen by log
     * without a lock.
     */
    private volatile boolean enabled = true;

    @Nullable
    private volatile LogFilter filter;

    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "";
        }
        // With no arguments the message is printed as it is, so a lone "%" is not parsed.
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(msg, args);
        } catch (RuntimeException e) {
            return msg;
        }
    }

    @Override
    public void debug(@NonNull String tag, @NonNull String msg, @Nullable Object... args) {
        log(Log.DEBUG, tag, format(msg, args), null);
    }

    @Override
    public void error(@NonNull String tag, @NonNull String msg, @Nullable Object... args) {
        log(Log.ERROR, tag, format(msg, args), null);
    }

    @Override
    public void info(@NonNull String tag, @NonNull String msg, @Nullable Object... args) {
        log(Log.INFO, tag, format(msg, args), null);
    }

    @Override
    public void log(int priority, @Nullable String tag, @Nullable String msg, @Nullable Throwable throwable) {
        if (!enabled) {
            return;
        }
        String text = msg == null ? "" : msg;
        if (throwable != null) {
            text = text + '\n' + Log.getStackTraceString(throwable);
        }
        String fullTag = PREFIX + (tag == null ? "" : tag);
        // Read once into a local, so one call checks and prints through the same filter even if
        // setFilter runs meanwhile.
        LogFilter logFilter = filter;
        if (logFilter != null) {
            if (logFilter.isLoggable(priority, fullTag)) {
                logFilter.println(priority, fullTag, text);
            }
            // With a filter set, android.util.Log is never used. A line the filter rejects is
            // dropped.
            return;
        }
        Log.println(priority, fullTag, text);
    }

    @Override
    public void logPlain(@NonNull String tag, @NonNull String msg, @Nullable Object... args) {
        // Printed at ERROR priority.
        log(Log.ERROR, tag, format(msg, args), null);
    }

    @Override
    public void logValue(@NonNull String tag, @Nullable Object value) {
        // Goes through String.valueOf, so a null value prints as "null"; the priority is INFO.
        log(Log.INFO, tag, String.valueOf(value), null);
    }

    @Override
    public void logWithThrowable(@NonNull String tag, @Nullable Throwable throwable, @NonNull String msg,
            @Nullable Object... args) {
        // Printed at WARN, with the throwable's stack trace on the lines after the message.
        log(Log.WARN, tag, format(msg, args), throwable);
    }

    @Override
    public void reset() {
        // Back to the start state: no filter, logging on, so lines go straight to
        // android.util.Log.
        filter = null;
        enabled = true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setFilter(@NonNull LogFilter logFilter) {
        this.filter = logFilter;
    }

    @Override
    public void verbose(@NonNull String tag, @NonNull String msg, @Nullable Object... args) {
        log(Log.VERBOSE, tag, format(msg, args), null);
    }

    @Override
    public void warn(@NonNull String tag, @NonNull String msg, @Nullable Object... args) {
        log(Log.WARN, tag, format(msg, args), null);
    }
}
