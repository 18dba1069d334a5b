package unnamed;

/**
 * Tag-first log calls of the theme file code, passed on to LogUtil2.
 */
public final class ThemeLog {
    private ThemeLog() {
    }

    public static void debug(String tag, String msg) {
        LogUtil2.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        LogUtil2.info(tag, msg);
    }

    public static void error(String tag, String msg) {
        LogUtil2.error(tag, msg);
    }

    public static String printException(Throwable throwable) {
        return LogUtil2.printException(throwable);
    }
}
