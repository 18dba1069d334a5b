/*
 * Adapts RunLog's leveled calls to its raw log methods: the level fixed at construction picks
 * debug, error or warn, and each chunk RunLog passes in is written at that level.
 */
package com.hihonor.intellianalytics.utils.log;

import android.util.Log;

/**
 * LevelLogMethod
 */
public final class LevelLogMethod implements RunLog.LogMethod {
    private final int level;

    public LevelLogMethod(int level) {
        this.level = level;
    }

    @Override
    public void doLog(String tag, String text) {
        switch (level) {
            case Log.DEBUG:
                RunLog.debugRaw(tag, text);
                break;
            case Log.ERROR:
                RunLog.errorRaw(tag, text);
                break;
            case Log.WARN:
                RunLog.warnRaw(tag, text);
                break;
            // INFO and any other level fall through to info.
            default:
                RunLog.infoRaw(tag, text);
                break;
        }
    }
}
