/*
 * Static logging helpers over android.util.Log that write nothing until init(true) is called.
 * Untagged calls use a fixed base tag, and tagged calls append an underscore and the tag to it.
 * The three-argument e and logWithTrace also prefix the message with up to three frames from the
 * current stack trace, showing where the call came from.
 */
package unnamed;

import android.util.Log;

public class SdkLogger {

    /**
     * Starts false, so every method here does nothing until init(true); init(false) silences
     * logging again.
     */
    private static boolean enabled = false;

    public SdkLogger() {
    }

    public static void e(Object msg) {
        if (enabled) {
            Thread.currentThread().getStackTrace();
            Log.e("HMallNetSdk", msg + "");
        }
    }

    public static void i(Object msg) {
        if (enabled) {
            Thread.currentThread().getStackTrace();
            Log.i("HMallNetSdk", msg + "");
        }
    }

    public static void w(Object msg) {
        if (enabled) {
            Thread.currentThread().getStackTrace();
            Log.w("HMallNetSdk", msg + "");
        }
    }

    /**
     * Delegates so that tagged errors get the frame prefix. The extra call adds one frame, so the
     * frames shown sit one level nearer this class than for a direct three-argument call.
     */
    public static void e(String tag, Object msg) {
        e(tag, msg, null);
    }

    public static void i(String tag, Object msg) {
        if (enabled) {
            Thread.currentThread().getStackTrace();
            Log.i("HMallNetSdk_" + tag, msg + "");
        }
    }

    public static void w(String tag, Object msg) {
        if (enabled) {
            Thread.currentThread().getStackTrace();
            Log.w("HMallNetSdk_" + tag, msg + "");
        }
    }

    public static void e(String tag, Object msg, Throwable tr) {
        if (enabled) {
            // Frames 0 to 2 are skipped, and frames 3 to 5 are added when the array is long
            // enough, e.g. "[A.java#run(12)_B.java#call(40)_C.java#main(7)]msg". A shorter stack
            // simply yields fewer parts.
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            StringBuilder info = new StringBuilder("[");
            if (elements.length > 3) {
                info.append(elements[3].getFileName()).append("#").append(elements[3].getMethodName()).append("(").append(elements[3].getLineNumber()).append(")_");
            }
            if (elements.length > 4) {
                info.append(elements[4].getFileName()).append("#").append(elements[4].getMethodName()).append("(").append(elements[4].getLineNumber()).append(")_");
            }
            if (elements.length > 5) {
                info.append(elements[5].getFileName()).append("#").append(elements[5].getMethodName()).append("(").append(elements[5].getLineNumber()).append(")");
            }
            // The Throwable, which may be null, is passed on so that Log can append its stack
            // trace.
            Log.e("HMallNetSdk_" + tag, info.append("]").toString() + msg, tr);
        }
    }

    public static void d(String value) {
        if (enabled) {
            Thread.currentThread().getStackTrace();
            Log.d("HMallNetSdk", value + "");
        }
    }

    /** debug, error and warn are the names the login and network callers use. */
    public static void debug(String value) {
        d(value);
    }

    public static void error(Object msg) {
        e(msg);
    }

    public static void warn(Object msg) {
        w(msg);
    }

    public static void init(boolean value) {
        enabled = value;
    }

    /**
     * Uses the same frame prefix as the tagged e but with underscores between fields, logged at
     * warn level under the base tag with "] " before the message.
     */
    public static void logWithTrace(Object msg) {
        if (enabled) {
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            StringBuilder info = new StringBuilder("[");
            if (elements.length > 3) {
                info.append(elements[3].getFileName()).append("_").append(elements[3].getMethodName()).append("_").append(elements[3].getLineNumber()).append("_");
            }
            if (elements.length > 4) {
                info.append(elements[4].getFileName()).append("_").append(elements[4].getMethodName()).append("_").append(elements[4].getLineNumber()).append("_");
            }
            if (elements.length > 5) {
                info.append(elements[5].getFileName()).append("_").append(elements[5].getMethodName()).append("_").append(elements[5].getLineNumber());
            }
            Log.w("HMallNetSdk", info.append("] ").toString() + msg);
        }
    }
}
