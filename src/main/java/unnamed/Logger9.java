package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.IOError;
import java.io.IOException;

public abstract class Logger9 {
    private static final String FILE_MSG = "FileNotFound";
    private static final String IO_MSG = "IOE";
    private static final String TAG = "LogEx";
    /**
     * Shared instance, set by getInstance on first use under the class lock.
     */
    static Logger9 logEx = null;
    protected boolean debug = false;

    /**
     * Receives log lines per level and is registered through setLogObserver.
     */
    public interface LogObserver {
        void d(String str);

        void e(String str);

        void i(String str);

        void v(String str);

        void w(String str);
    }

    public abstract void d(String str);

    public abstract void d(String tag, String msg);

    public abstract void e(String str);

    public abstract void e(String tag, String msg);

    public abstract void i(String str);

    public abstract void i(String tag, String msg);

    public abstract void setLogObserver(LogObserver logObserver);

    public abstract void v(String str);

    public abstract void v(String tag, String msg);

    public abstract void w(String str);

    public abstract void w(String tag, String msg);

    public static String printException(Exception exc) {
        if (exc == null) {
            return "null Exception";
        }
        // An IOException, or a toString containing either marker, reduces the output to the simple
        // class name; for example, a FileNotFoundException gives just "FileNotFoundException".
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

    /**
     * Unlike the other two overloads, this one checks only the toString markers and not the
     * throwable's type.
     */
    public static String printException(Throwable th) {
        if (th == null) {
            return "null Throwable";
        }
        if (!th.toString().contains(IO_MSG) && !th.toString().contains(FILE_MSG)) {
            return th.toString();
        }
        return th.getClass().getSimpleName();
    }

    private static boolean checkApkInstalled(Context context, String str) {
        // A null context or a null or empty package name returns false without a lookup.
        if (context == null || str == null || str.length() == 0) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            if (packageManager.getPackageInfo(str, 0) != null) {
                return true;
            }
            return false;
        } catch (Exception e) {
            ExceptionLogHelper.logError(e, new StringBuilder("checkApkInstalled error: "), getInstance(), TAG);
            return false;
        }
    }

    /**
     * Creates an AppConstants as the shared instance on first call; the method is synchronized and
     * also locks the class, so only one instance is created.
     */
    public static synchronized Logger9 getInstance() {
        Logger9 logger9;
        synchronized (Logger9.class) {
            if (logEx == null) {
                logEx = new AppConstants();
            }
            logger9 = logEx;
        }
        return logger9;
    }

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
}
