/*
 * Writes each message chunk for RunLog's v and e calls that take no throwable: ERROR goes to
 * RunLog.logError, and every other level, VERBOSE included, is logged as verbose.
 */
package com.hihonor.intellianalytics.utils.log;

import android.util.Log;

/**
 * PlainLogMethod
 */
public final class PlainLogMethod implements RunLog.LogMethod {
    private final int level;

    public PlainLogMethod(int level) {
        this.level = level;
    }

    @Override
    public void doLog(String tag, String text) {
        switch (level) {
            case Log.ERROR:
                RunLog.logError(tag, text);
                break;
            default:
                RunLog.verboseRaw(tag, text);
                break;
        }
    }
}
