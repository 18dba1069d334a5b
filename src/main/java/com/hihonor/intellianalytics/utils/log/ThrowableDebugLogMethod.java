/*
 * Serves RunLog's debug-gated v and d overloads that take a Throwable, passing the stored
 * throwable with each chunk; VERBOSE logs as verbose and any other level as debug.
 */
package com.hihonor.intellianalytics.utils.log;

import android.util.Log;

/**
 * ThrowableDebugLogMethod
 */
public final class ThrowableDebugLogMethod implements RunLog.LogMethod {
    private final int level;
    private final Throwable throwable;

    public ThrowableDebugLogMethod(Throwable throwable, int level) {
        this.level = level;
        this.throwable = throwable;
    }

    @Override
    public void doLog(String tag, String text) {
        switch (level) {
            case Log.VERBOSE:
                RunLog.verboseWithThrowable(tag, text, throwable);
                break;
            default:
                RunLog.debugWithThrowable(tag, text, throwable);
                break;
        }
    }
}
