// Replacement for Tencent Mars xlog's Log (no registry serves Mars): log calls go to the current
// LogImp, by default android.util.Log; an Xlog set with setLogImp also writes them to its file.
package com.tencent.mars.xlog;

public final class Log {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_NONE = 6;

    /** Where log lines go. */
    public interface LogImp {
        void log(int level, String tag, String msg);

        void appenderFlush(boolean isSync);

        void appenderClose();

        int getLogLevel();
    }

    private static final LogImp DEBUG_LOG = new LogImp() {
        @Override
        public void log(int level, String tag, String msg) {
            android.util.Log.println(priority(level), tag, msg);
        }

        @Override
        public void appenderFlush(boolean isSync) {
        }

        @Override
        public void appenderClose() {
        }

        @Override
        public int getLogLevel() {
            return level;
        }
    };

    private static volatile LogImp logImp = DEBUG_LOG;
    private static volatile int level = LEVEL_INFO;

    private Log() {
    }

    static int priority(int level) {
        switch (level) {
            case LEVEL_VERBOSE:
                return android.util.Log.VERBOSE;
            case LEVEL_DEBUG:
                return android.util.Log.DEBUG;
            case LEVEL_INFO:
                return android.util.Log.INFO;
            case LEVEL_WARNING:
                return android.util.Log.WARN;
            default:
                return android.util.Log.ERROR;
        }
    }

    public static void setLogImp(LogImp imp) {
        logImp = imp == null ? DEBUG_LOG : imp;
    }

    public static LogImp getImpl() {
        return logImp;
    }

    /** Lines below this level are dropped; setting it on the native side (jni) does not apply here. */
    public static void setLevel(int newLevel, boolean jni) {
        level = newLevel;
    }

    public static int getLogLevel() {
        return level;
    }

    public static void appenderFlush(boolean isSync) {
        logImp.appenderFlush(isSync);
    }

    public static void appenderClose() {
        logImp.appenderClose();
    }

    private static void log(int lineLevel, String tag, String msg) {
        // Lines are filtered by the static level from setLevel, not, as in Mars, by the installed
        // LogImp's getLogLevel. An installed Xlog then also drops lines below its own appender
        // level.
        if (lineLevel >= level) {
            logImp.log(lineLevel, tag, msg == null ? "" : msg);
        }
    }

    public static void v(String tag, String msg) {
        log(LEVEL_VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        log(LEVEL_DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(LEVEL_INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(LEVEL_WARNING, tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        log(LEVEL_WARNING, tag, msg + '\n' + android.util.Log.getStackTraceString(tr));
    }

    public static void e(String tag, String msg) {
        log(LEVEL_ERROR, tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        log(LEVEL_ERROR, tag, msg + '\n' + android.util.Log.getStackTraceString(tr));
    }
}
