package com.hihonor.uikit.hnmagicsystem.utils;

import android.util.Log;

import com.hihonor.uikit.hnmagicsystem.compatibility.TransparencyPlatform;

/**
 * HnLogger
 *
 */
public class HnLogger {
    /**
     * Whether debug and info logs are printed.
     * Use <code>setprop hn.uikit.debuggable 1</code> to enable them.
     */
    private static final boolean DEBUGGABLE;

    /**
     * Shared by the varargs info and debug methods, and cleared at the start of each use.
     */
    private static final StringBuilder LOG_BUFFER = new StringBuilder();

    private static final String SYSTEM_PROPERTIES_CLASS_NAME = "com.hihonor.android.os.SystemPropertiesEx";

    private static final String GET_METHOD_NAME = "get";

    private static final String EMPTY_TEXT = "";

    /**
     * Prefixed to every message logged through this class.
     */
    public static final String HNLOG = TransparencyPlatform.getTag() + " ";

    static {
        // The property is read once, at class load. Because DEBUGGABLE is final, changing the
        // property only takes effect in a new process.
        Object result = HwReflectUtil.callDeclaredMethod(
            null,
            GET_METHOD_NAME,
            new Class<?>[] { String.class, String.class },
            new Object[] { "hn.uikit.debuggable", "0" },
            SYSTEM_PROPERTIES_CLASS_NAME);
        // Only the exact string "1" enables logging. Any other value, or a null result, leaves it
        // off.
        DEBUGGABLE = "1".equals(result);
    }

    private HnLogger() {
        // no instances
    }

    /**
     * <p>Log debug message</p>
     *
     * @param tag TAG
     * @param msg msg
     */
    public static void debug(String tag, String msg) {
        // Debug and info output is dropped unless DEBUGGABLE is set. Warning and error output is
        // always logged.
        if (!DEBUGGABLE) {
            return;
        }
        Log.d(tag, HNLOG + msg, null);
    }

    /**
     * <p>Log info message.</p>
     *
     * @param tag TAG
     * @param messages messages
     */
    public static void info(String tag, String... messages) {
        // A null varargs array logs nothing. Null elements are appended as "null".
        if (DEBUGGABLE && messages != null) {
            synchronized (LOG_BUFFER) {
                LOG_BUFFER.setLength(0);
                LOG_BUFFER.append(HNLOG);
                for (String message : messages) {
                    LOG_BUFFER.append(message).append(" ");
                }
                Log.i(tag, LOG_BUFFER.toString(), null);
            }
        }
    }

    /**
     * <p>Log debug message.</p>
     *
     * @param tag tag
     * @param messages msg
     */
    public static void debug(String tag, String... messages) {
        if (DEBUGGABLE && messages != null) {
            synchronized (LOG_BUFFER) {
                LOG_BUFFER.setLength(0);
                LOG_BUFFER.append(HNLOG);
                for (String message : messages) {
                    LOG_BUFFER.append(message).append(" ");
                }
                Log.d(tag, LOG_BUFFER.toString(), null);
            }
        }
    }

    /**
     * <p>Log warning message.</p>
     *
     * @param tag tag
     * @param msg msg
     */
    public static void warning(String tag, String msg) {
        Log.w(tag, HNLOG + msg, null);
    }

    /**
     * <p>Log error warning message.</p>
     *
     * @param tag tag
     * @param msg msg
     */
    public static void error(String tag, String msg) {
        // With a null throwable, only the message is logged, with no stack trace.
        error(tag, msg, null);
    }

    /**
     * <p>Log error warning message.</p>
     *
     * @param tag TAG
     * @param msg msg
     * @param throwable exception
     */
    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, HNLOG + msg, throwable);
    }

    /**
     * <p>Check debuggable.</p>
     *
     * @return true if debuggable
     */
    public static boolean isDebug() {
        return DEBUGGABLE;
    }
}
