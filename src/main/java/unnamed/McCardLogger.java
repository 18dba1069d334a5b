/*
 * Sends log text to one static MbLogInterceptor, gated by a static enabled flag that all callers
 * share. The d, e, i, w and error methods prefix "McCardLog: ", and sErr and sInfo prefix
 * "McCardLogSafe: "; all of these then add the caller's method, file and line, taken from the
 * stack. The varargs overloads also append " ==> " and a deep string form of their arguments. The
 * println family writes a tag, the message and the throwable, without any stack lookup. Until
 * setInterceptors receives a non-null interceptor, every method does nothing.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.membercard.okhttp.interceptor.MbLogInterceptor;

import java.util.Arrays;

public class McCardLogger {

    /**
     * Starts as false, so gated methods produce no output until enableLog(true) is called.
     */
    private static boolean enabled;

    @Nullable
    private static MbLogInterceptor interceptor;

    public static void d(String message, Object... params) {
        if (enabled) {
            // The field is read once into a local, so the null check and the call use the same
            // instance even if setInterceptors runs in between.
            MbLogInterceptor logInterceptor = interceptor;
            if (logInterceptor != null) {
                // For example, d("load", 1, new int[]{2}) logs "McCardLog: run(Foo.java:42) load
                // ==> [1, [2]]", because deepToString expands nested arrays; with no extra
                // arguments the suffix is "[]".
                logInterceptor.log("McCardLog: " + getLineNum() + message + " ==> " + Arrays.deepToString(params));
            }
        }
    }

    public static void e(String message, Object... params) {
        if (enabled) {
            MbLogInterceptor logInterceptor = interceptor;
            if (logInterceptor != null) {
                logInterceptor.log("McCardLog: " + getLineNum() + message + " ==> " + Arrays.deepToString(params));
            }
        }
    }

    public static void i(String message, Object... params) {
        if (enabled) {
            MbLogInterceptor logInterceptor = interceptor;
            if (logInterceptor != null) {
                logInterceptor.log("McCardLog: " + getLineNum() + message + " ==> " + Arrays.deepToString(params));
            }
        }
    }

    // Safe variants log regardless of the enabled flag
    public static void sErr(String message, Object... params) {
        MbLogInterceptor logInterceptor = interceptor;
        if (logInterceptor != null) {
            logInterceptor.log("McCardLogSafe: " + getLineNum() + message + " ==> " + Arrays.deepToString(params));
        }
    }

    public static void sInfo(String message, Object... params) {
        MbLogInterceptor logInterceptor = interceptor;
        if (logInterceptor != null) {
            logInterceptor.log("McCardLogSafe: " + getLineNum() + message + " ==> " + Arrays.deepToString(params));
        }
    }

    public static void w(String message, Object... params) {
        if (enabled) {
            MbLogInterceptor logInterceptor = interceptor;
            if (logInterceptor != null) {
                logInterceptor.log("McCardLog: " + getLineNum() + message + " ==> " + Arrays.deepToString(params));
            }
        }
    }

    public static void d(Object message) {
        if (enabled) {
            MbLogInterceptor logInterceptor = interceptor;
            if (logInterceptor != null) {
                // A null message is written as the text "null" rather than throwing.
                logInterceptor.log("McCardLog: " + getLineNum() + (message == null ? "null" : message.toString()));
            }
        }
    }

    public static void e(Object message) {
        if (enabled) {
            MbLogInterceptor logInterceptor = interceptor;
            if (logInterceptor != null) {
                logInterceptor.log("McCardLog: " + getLineNum() + (message == null ? "null" : message.toString()));
            }
        }
    }

    /** Same as e(Object); the SDK's Kotlin and Java callers use this name. */
    public static void error(Object message) {
        if (enabled) {
            MbLogInterceptor logInterceptor = interceptor;
            if (logInterceptor != null) {
                logInterceptor.log("McCardLog: " + getLineNum() + (message == null ? "null" : message.toString()));
            }
        }
    }

    public static void i(Object message) {
        if (enabled) {
            MbLogInterceptor logInterceptor = interceptor;
            if (logInterceptor != null) {
                logInterceptor.log("McCardLog: " + getLineNum() + (message == null ? "null" : message.toString()));
            }
        }
    }

    public static void sErr(Object message) {
        MbLogInterceptor logInterceptor = interceptor;
        if (logInterceptor != null) {
            logInterceptor.log("McCardLogSafe: " + getLineNum() + (message == null ? "null" : message.toString()));
        }
    }

    public static void sInfo(Object message) {
        MbLogInterceptor logInterceptor = interceptor;
        if (logInterceptor != null) {
            logInterceptor.log("McCardLogSafe: " + getLineNum() + (message == null ? "null" : message.toString()));
        }
    }

    public static void w(Object message) {
        if (enabled) {
            MbLogInterceptor logInterceptor = interceptor;
            if (logInterceptor != null) {
                logInterceptor.log("McCardLog: " + getLineNum() + (message == null ? "null" : message.toString()));
            }
        }
    }

    /**
     * This changes the flag for every caller at once; sErr and sInfo do not read it.
     */
    public static void enableLog(boolean enabled) {
        McCardLogger.enabled = enabled;
    }

    // Caller of the public logging method is two frames up
    private static String getLineNum() {
        // The index 2 holds only while getLineNum is called directly from a public logging method,
        // since frame 0 is getLineNum and frame 1 is that method; adding another wrapper layer
        // would report the wrong caller.
        StackTraceElement callerFrame = new Throwable().getStackTrace()[2];
        // This produces text such as "run(Foo.java:42) ", and the trailing space separates it from
        // the message.
        return callerFrame.getMethodName() + "(" + callerFrame.getFileName() + ":" + callerFrame.getLineNumber() + ") ";
    }

    public static void h5Log(@Nullable String url, @Nullable String className) {
        // The throwable passed is null, so printlnSdCard appends the text "null" to the message.
        printlnSdCard("h5Log", StringConcat.concat("H5页面类名（", className, ")|URL(", url, ")"), null);
    }

    public static void http(@NonNull String message, @Nullable Throwable th) {
        println("McHttp", message, th);
    }

    public static void println(@NonNull String tag, @NonNull String message, @Nullable Throwable th) {
        if (enabled) {
            MbLogInterceptor logInterceptor = interceptor;
            if (logInterceptor != null) {
                // The tag is joined to the message with no separator, for example "McHttpGET /x".
                // A null throwable adds "null", and a non-null one adds its toString form without
                // a stack trace.
                logInterceptor.log(tag + message + th);
            }
        }
    }

    /**
     * Uses the two-argument log overload, passing tag separately from the message.
     */
    public static void printlnSdCard(@NonNull String tag, @NonNull String message, @Nullable Throwable th) {
        if (enabled) {
            MbLogInterceptor logInterceptor = interceptor;
            if (logInterceptor != null) {
                // As in println, string concatenation appends "null" here when th is null.
                logInterceptor.log(tag, message + th);
            }
        }
    }

    /**
     * Passing null silences every method, including sErr and sInfo.
     */
    public static void setInterceptors(@Nullable MbLogInterceptor logInterceptor) {
        interceptor = logInterceptor;
    }

    public static void track(@NonNull String message, @Nullable Throwable th) {
        printlnSdCard("Track", message, th);
    }

    /**
     * The returned value reflects only the flag, while output also requires a non-null
     * interceptor.
     */
    public static boolean isEnableLog() {
        return enabled;
    }
}
