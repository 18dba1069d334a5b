/*
 * Static logging front end that writes to the Mars xlog Log under a shared module tag, with the
 * caller's tag and a level word at the start of each message. Two static flags gate debug, verbose
 * and info output. Both start enabled and change only in init, which reads the xlog level, so
 * every call made before init logs. The printException overloads turn throwables into text and cut
 * IO and file-not-found failures down to their simple class name. The remaining helpers join a
 * prefix and a value and forward the result to info or error.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.IOError;
import java.io.IOException;

public final class LogUtil2 {
    public static final String TAG = "HwLog";
    private static boolean debugEnabled = true;
    private static boolean infoEnabled = true;
    /**
     * Every xlog call reads the current value; setModuleTagVersionCode replaces it.
     */
    private static String moduleTag = "HwThemeManager";

    private LogUtil2() {
    }

    public static void error(String tag, String message) {
        Log.e(moduleTag, tag + " error:" + message);
    }

    public static String getFileName(File file) {
        if (file == null) {
            return null;
        }
        return getFileName(file.getPath());
    }

    public static String printException(Exception ex) {
        if (ex == null) {
            return "null Exception";
        }
        // An IOException, or any exception whose text contains "IOE" or "FileNotFound", yields
        // only its simple class name, so its message is left out; any other exception yields its
        // full toString.
        if ((!(ex instanceof IOException) && !ex.toString().contains("IOE")) && !ex.toString().contains("FileNotFound")) {
            return ex.toString();
        }
        return ex.getClass().getSimpleName();
    }

    public static void init() {
        boolean debugOn;
        boolean infoOn = true;
        // Level 1 or below turns on debug and verbose; level 2 or below turns on info. For
        // example, level 2 gives debug off and info on, and level 3 gives both off.
        if (Log.getLogLevel() <= 1) {
            debugOn = true;
        } else {
            debugOn = false;
        }
        debugEnabled = debugOn;
        if (Log.getLogLevel() > 2) {
            infoOn = false;
        }
        infoEnabled = infoOn;
        // error is not gated by either flag here, so the chosen settings are always passed to
        // Log.e.
        error("HwLog", "init HwDebug:" + debugEnabled + "  isHwInfo:" + infoEnabled);
    }

    public static void debug(String tag, String message) {
        if (debugEnabled) {
            Log.d(moduleTag, tag + " debug:" + message);
        }
    }

    public static void setModuleTagVersionCode(int versionCode) {
        // For example, versionCode 12 gives "HwThemeManager12".
        moduleTag = "HwThemeManager" + versionCode;
    }

    public static void warn(String tag, String message) {
        Log.w(moduleTag, tag + " warn: " + message);
    }

    public static String getFileName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        // For example, "/data/a/b.txt" gives "b.txt". A path with no separator comes back as is,
        // and null or "" is returned unchanged.
        int iPos = filePath.lastIndexOf(File.separator);
        if (iPos != -1) {
            filePath = filePath.substring(iPos + 1);
        }
        return filePath;
    }

    public static String printException(Error err) {
        if (err == null) {
            return "null Error";
        }
        if ((!(err instanceof IOError) && !err.toString().contains("IOE")) && !err.toString().contains("FileNotFound")) {
            return err.toString();
        }
        return err.getClass().getSimpleName();
    }

    public static String printException(Throwable ex) {
        if (ex == null) {
            return "null Throwable";
        }
        // Unlike the Exception and Error overloads, there is no instanceof test; only the text of
        // toString decides.
        if (ex.toString().contains("IOE") || ex.toString().contains("FileNotFound")) {
            return ex.getClass().getSimpleName();
        }
        return ex.toString();
    }

    public static void error(String tag, String message, Throwable tr) {
        // When debug is on, the error also goes to the platform log under the bare tag; xlog
        // receives it in every case.
        if (debugEnabled) {
            android.util.Log.e(tag, message, tr);
        }
        Log.e(moduleTag, tag + " " + message, tr);
    }

    public static void info(String tag, String message) {
        if (infoEnabled) {
            Log.i(moduleTag, tag + " info:" + message);
        }
    }

    public static void verbose(String tag, String message) {
        if (debugEnabled) {
            Log.v(moduleTag, tag + " verbose:" + message);
        }
    }

    public static void warn(String tag, String message, Throwable tr) {
        Log.w(moduleTag, tag + " warn:" + message, tr);
    }

    public static void logError(String prefix, String message, String tag) {
        error(tag, prefix + message);
    }

    public static void logException(Exception ex, StringBuilder prefix, String tag) {
        // Appends to the caller's StringBuilder, so the builder passed in is changed.
        error(tag, prefix.append(printException(ex)).toString());
    }

    public static void logString(String prefix, String value, String tag) {
        info(tag, prefix + value);
    }

    public static void logInt(int value, String prefix, String tag) {
        info(tag, prefix + value);
    }

    public static void logValue(int value, String prefix, String tag) {
        info(tag, prefix + value);
    }

    public static void logBoolean(String prefix, String tag, boolean value) {
        info(tag, prefix + value);
    }

    public static void logFlag(String prefix, String tag, boolean value) {
        info(tag, prefix + value);
    }

    public static void p(String prefix, String tag, boolean value) {
        info(tag, prefix + value);
    }

    public static void e(String message) {
        error(TAG, message);
    }

    public static void e(Throwable tr) {
        error(TAG, printException(tr));
    }

    public static void e(String message, Throwable tr) {
        error(TAG, message, tr);
    }
}
