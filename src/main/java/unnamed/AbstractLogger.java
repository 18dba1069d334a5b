package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.IOError;
import java.io.IOException;

/**
 * Base of the app's logger. getInstance lazily creates the one shared DebugLogger2. The long
 * names (debug, info, warn, error, logErrorLog) write at the same levels as d, i, w and e.
 */
public abstract class AbstractLogger {
    private static final String FILE_MSG = "FileNotFound";
    private static final String IO_MSG = "IOE";
    private static final String TAG = "LogEx";
    private static AbstractLogger instance = null;
    protected boolean debug = false;

    public interface LogObserver {
        void d(String msg);

        void e(String msg);

        void i(String msg);

        void v(String msg);

        void w(String msg);
    }

    public abstract void d(String msg);

    public abstract void d(String tag, String msg);

    public abstract void e(String msg);

    public abstract void e(String tag, String msg);

    public abstract void i(String msg);

    public abstract void i(String tag, String msg);

    public abstract void setLogObserver(LogObserver logObserver);

    public abstract void v(String msg);

    public abstract void v(String tag, String msg);

    public abstract void w(String msg);

    public abstract void w(String tag, String msg);

    public void debug(String tag, String msg) {
        d(tag, msg);
    }

    public void info(String tag, String msg) {
        i(tag, msg);
    }

    public void warn(String tag, String msg) {
        w(tag, msg);
    }

    public void error(String tag, String msg) {
        e(tag, msg);
    }

    public void logErrorLog(String tag, String msg) {
        e(tag, msg);
    }

    public static synchronized AbstractLogger getInstance() {
        if (instance == null) {
            instance = new DebugLogger2();
        }
        return instance;
    }

    /**
     * IOExceptions, and exceptions whose text names a missing file or an IO error, are cut to
     * their simple class name so that no path is logged.
     */
    public static String printException(Exception exc) {
        if (exc == null) {
            return "null Exception";
        }
        if (!(exc instanceof IOException) && !exc.toString().contains(IO_MSG) && !exc.toString().contains(FILE_MSG)) {
            return exc.toString();
        }
        return exc.getClass().getSimpleName();
    }

    public static String printException(Error error) {
        if (error == null) {
            return "null Error";
        }
        if (!(error instanceof IOError) && !error.toString().contains(IO_MSG) && !error.toString().contains(FILE_MSG)) {
            return error.toString();
        }
        return error.getClass().getSimpleName();
    }

    public static String printException(Throwable throwable) {
        return printThrowable(throwable);
    }

    public static String printThrowable(Throwable throwable) {
        if (throwable == null) {
            return "null Throwable";
        }
        if (!throwable.toString().contains(IO_MSG) && !throwable.toString().contains(FILE_MSG)) {
            return throwable.toString();
        }
        return throwable.getClass().getSimpleName();
    }

    /** Appends the printed throwable to the message and logs it as an error under tag. */
    public static void logError(Throwable throwable, StringBuilder message, AbstractLogger logger, String tag) {
        message.append(printThrowable(throwable));
        logger.e(tag, message.toString());
    }

    /**
     * Only ever sets debug to true, when the named package is installed. Otherwise the current
     * value is kept. The result is always logged at warn level.
     */
    public void checkDebug(Context context) {
        try {
            if (checkApkInstalled(context, "com.zklog.open.demo")) {
                this.debug = true;
            }
        } catch (Throwable th) {
            ExceptionLogHelper.logError(th, new StringBuilder("checkDebug error: "), getInstance(), TAG);
        }
        Log.w("zklogEx", "debug =" + this.debug);
    }

    /**
     * Returns false for a null context, a null or empty name, or any lookup failure, rather than
     * throwing.
     */
    private static boolean checkApkInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.length() == 0) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            if (packageManager.getPackageInfo(packageName, 0) != null) {
                return true;
            }
            return false;
        } catch (Exception e) {
            ExceptionLogHelper.logError(e, new StringBuilder("checkApkInstalled error: "), getInstance(), TAG);
            return false;
        }
    }
}
