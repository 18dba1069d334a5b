package com.hihonor.intellianalytics.utils.log;

import android.util.Log;

import com.hihonor.intellianalytics.utils.properties.SystemPropertiesUtils;

/**
 * RunLog
 */
public class RunLog {
    /**
     * Every tag is prefixed, so tag "AppUtil" is written as "Intelli_Analytics_AppUtil".
     */
    private static final String LOG_TAG_PREFIX = "Intelli_Analytics_";

    /**
     * Chunk size in chars for doLogWith. A 5000-char message becomes three entries of 2048, 2048
     * and 904 chars.
     */
    private static final int LOG_MAX_LENGTH = 2048;

    private static final String PROPERTY_DEBUG_ON = "ro.logsystem.usertype";

    private static final String DEBUG_OFF = "0";

    /**
     * Read once at class load, so a later change to the property has no effect. Debug-gated output
     * is on only when the property reads "3". DEBUG_OFF is passed as the fallback value.
     */
    private static final boolean IS_DE_ENABLE =
            "3".equals(SystemPropertiesUtils.getProp(PROPERTY_DEBUG_ON, DEBUG_OFF));

    /**
     * Strategy picked by the public v/d/i/w/e methods. doLogWith calls it once per chunk.
     */
    public interface LogMethod {
        void doLog(String tag, String text);
    }

    private RunLog() {
    }

    /**
     * debugRaw
     *
     * @param tag  tag
     * @param text text
     */
    public static void debugRaw(String tag, String text) {
        // The *Raw and *WithThrowable methods write straight to Log. They skip the IS_DE_ENABLE
        // check and the chunking.
        Log.d(LOG_TAG_PREFIX + tag, text);
    }

    /**
     * debugWithThrowable
     *
     * @param tag  tag
     * @param text text
     * @param e    e
     */
    public static void debugWithThrowable(String tag, String text, Throwable e) {
        Log.d(LOG_TAG_PREFIX + tag, text, e);
    }

    /**
     * infoRaw
     *
     * @param tag  tag
     * @param text text
     */
    public static void infoRaw(String tag, String text) {
        Log.i(LOG_TAG_PREFIX + tag, text);
    }

    /**
     * infoWithThrowable
     *
     * @param tag  tag
     * @param text text
     * @param e    e
     */
    public static void infoWithThrowable(String tag, String text, Throwable e) {
        Log.i(LOG_TAG_PREFIX + tag, text, e);
    }

    /**
     * verboseRaw
     *
     * @param tag  tag
     * @param text text
     */
    public static void verboseRaw(String tag, String text) {
        Log.v(LOG_TAG_PREFIX + tag, text);
    }

    /**
     * verboseWithThrowable
     *
     * @param tag  tag
     * @param text text
     * @param e    e
     */
    public static void verboseWithThrowable(String tag, String text, Throwable e) {
        Log.v(LOG_TAG_PREFIX + tag, text, e);
    }

    /**
     * warnRaw
     *
     * @param tag  tag
     * @param text text
     */
    public static void warnRaw(String tag, String text) {
        Log.w(LOG_TAG_PREFIX + tag, text);
    }

    /**
     * warnWithThrowable
     *
     * @param tag  tag
     * @param text text
     * @param e    e
     */
    public static void warnWithThrowable(String tag, String text, Throwable e) {
        Log.w(LOG_TAG_PREFIX + tag, text, e);
    }

    /**
     * errorRaw
     *
     * @param tag  tag
     * @param text text
     */
    public static void errorRaw(String tag, String text) {
        Log.e(LOG_TAG_PREFIX + tag, text);
    }

    /**
     * errorWithThrowable
     *
     * @param tag  tag
     * @param text text
     * @param e    e
     */
    public static void errorWithThrowable(String tag, String text, Throwable e) {
        Log.e(LOG_TAG_PREFIX + tag, text, e);
    }

    /**
     * logError
     *
     * @param tag  tag
     * @param text text
     */
    public static void logError(String tag, String text) {
        // Same output as errorRaw. PlainLogMethod routes ERROR here.
        Log.e(LOG_TAG_PREFIX + tag, text);
    }

    /**
     * v
     *
     * @param tag tag
     * @param msg msg
     */
    public static void v(String tag, String msg) {
        // Verbose and debug without a throwable are written only when IS_DE_ENABLE is true.
        if (IS_DE_ENABLE) {
            doLogWith(new PlainLogMethod(Log.VERBOSE), tag, msg);
        }
    }

    /**
     * d
     *
     * @param tag tag
     * @param msg msg
     */
    public static void d(String tag, String msg) {
        if (IS_DE_ENABLE) {
            doLogWith(new LevelLogMethod(Log.DEBUG), tag, msg);
        }
    }

    /**
     * i
     *
     * @param tag tag
     * @param msg msg
     */
    public static void i(String tag, String msg) {
        // Info and warning are always written, whatever the debug switch.
        doLogWith(new LevelLogMethod(Log.INFO), tag, msg);
    }

    /**
     * w
     *
     * @param tag tag
     * @param msg msg
     */
    public static void w(String tag, String msg) {
        doLogWith(new LevelLogMethod(Log.WARN), tag, msg);
    }

    /**
     * e
     *
     * @param tag tag
     * @param msg msg
     */
    public static void e(String tag, String msg) {
        // Always written, through logError, with no throwable.
        doLogWith(new PlainLogMethod(Log.ERROR), tag, msg);
    }

    /**
     * v
     *
     * @param tag    tag
     * @param msg    msg
     * @param tThrow tThrow
     */
    public static void v(String tag, String msg, Throwable tThrow) {
        if (IS_DE_ENABLE) {
            doLogWith(new ThrowableDebugLogMethod(tThrow, Log.VERBOSE), tag, msg);
        }
    }

    /**
     * d
     *
     * @param tag    tag
     * @param msg    msg
     * @param tThrow tThrow
     */
    public static void d(String tag, String msg, Throwable tThrow) {
        if (IS_DE_ENABLE) {
            doLogWith(new ThrowableDebugLogMethod(tThrow, Log.DEBUG), tag, msg);
        }
    }

    /**
     * i
     *
     * @param tag    tag
     * @param msg    msg
     * @param tThrow tThrow
     */
    public static void i(String tag, String msg, Throwable tThrow) {
        doLogWith(new ThrowableLogMethod(tThrow, Log.INFO), tag, msg);
    }

    /**
     * w
     *
     * @param tag    tag
     * @param msg    msg
     * @param tThrow tThrow
     */
    public static void w(String tag, String msg, Throwable tThrow) {
        doLogWith(new ThrowableLogMethod(tThrow, Log.WARN), tag, msg);
    }

    /**
     * e
     *
     * @param tag    tag
     * @param msg    msg
     * @param tThrow tThrow
     */
    public static void e(String tag, String msg, Throwable tThrow) {
        // The stack trace is attached only when debug is on. Otherwise only the message is written
        // at error level and the throwable is dropped.
        if (IS_DE_ENABLE) {
            doLogWith(new ThrowableLogMethod(tThrow, Log.ERROR), tag, msg);
        } else {
            doLogWith(new LevelLogMethod(Log.ERROR), tag, msg);
        }
    }

    /**
     * isDebugEnable
     *
     * @return boolean
     */
    public static boolean isDebugEnable() {
        return IS_DE_ENABLE;
    }

    // Messages longer than LOG_MAX_LENGTH are logged in consecutive chunks.
    private static void doLogWith(LogMethod method, String tag, String text) {
        // text must not be null, because length() is called on it. An empty string is written once
        // as a single entry.
        if (text.length() <= LOG_MAX_LENGTH) {
            method.doLog(tag, text);
            return;
        }
        // The end index is clamped to the text length for the last chunk. A throwable-carrying
        // method attaches the throwable to every chunk.
        for (int i = 0; i < text.length(); i += LOG_MAX_LENGTH) {
            method.doLog(tag, text.substring(i, Math.min(i + LOG_MAX_LENGTH, text.length())));
        }
    }
}
