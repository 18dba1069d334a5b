/*
 * Serves RunLog's i and w overloads that take a Throwable, and e when debug logging is on, passing
 * the stored throwable with each chunk, so a message split past 2048 characters logs it once per
 * chunk.
 */
package com.hihonor.intellianalytics.utils.log;

import android.util.Log;

/**
 * ThrowableLogMethod
 */
public final class ThrowableLogMethod implements RunLog.LogMethod {
    private final int level;

    private final Throwable throwable;

    public ThrowableLogMethod(Throwable throwable, int level) {
        this.level = level;
        this.throwable = throwable;
    }

    @Override
    public void doLog(String tag, String text) {
        switch (level) {
            case Log.ERROR:
                RunLog.errorWithThrowable(tag, text, throwable);
                break;
            case Log.WARN:
                RunLog.warnWithThrowable(tag, text, throwable);
                break;
            // INFO and unmatched levels log as info.
            default:
                RunLog.infoWithThrowable(tag, text, throwable);
                break;
        }
    }
}
