/*
 * Logging backend that writes to Android's Log under one shared tag and prefixes each line with
 * the first calling frame outside this class. Every level first forwards the bare message, without
 * tag or caller, to an optional observer and swallows anything the observer throws. Debug and
 * verbose lines then reach Log only while the inherited debug flag is set; info, warn and error
 * lines always do. The single-argument overloads delegate to the two-argument ones with a null
 * tag.
 */
package unnamed;

import android.util.Log;

public class DebugLogger2 extends AbstractLogger {
    /**
     * The tag is static, so all instances share it, and setVersionCode changes it for every logger
     * at once.
     */
    static String TAG = "zklog";
    /**
     * Optional observer. Each level hands it the bare message before deciding whether to call Log.
     */
    private LogObserver listener = null;

    // Finds the first stack frame outside this class and formats it as Class.method(line)
    private static String detail(String msg) {
        // Frames of inner classes such as DebugLogger2$1 are trimmed at '$' below, so they also
        // count as this class.
        String clzName = DebugLogger2.class.getName();
        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        String methodDetail = "";
        boolean found = false;
        for (StackTraceElement stackTraceElement : ste) {
            String name = stackTraceElement.getClassName();
            int index = name.lastIndexOf('$');
            if (index > 0) {
                name = name.substring(0, index);
            }

            // found turns on at any frame of this class. The next frame from another class is
            // formatted and found resets, so a later pass back through this class would replace
            // the result.
            if (clzName.equals(name)) {
                found = true;
            } else {
                if (found) {
                    int lastDot = name.lastIndexOf(".");
                    if (0 <= lastDot) {
                        methodDetail = CommonUtils2.concatTwo(CommonUtils2.concatTwo(stackTraceElement.getClassName().substring(lastDot + 1),
                                ".").append(stackTraceElement.getMethodName()).toString(),
                                "(").append(stackTraceElement.getLineNumber()).append(")").toString();

                        found = false;
                    } else {
                        // A frame from another class whose name has no package dot ends the scan
                        // and returns what was found so far, which may be empty.
                        return methodDetail;
                    }
                }
            }
        }
        return methodDetail;
    }

    private static String formatMessage(String tag, String msg) {
        // After the "[caller]$ " prefix, two strings go to appendStrings: the tag with ":/"
        // appended (or an empty string when the tag is null) and then the message.
        return CompositeCallbacks
                .appendStrings(new StringBuilder("[").append(detail(tag)).append("]$ "),
                        tag != null ? tag.concat(":/") : "", msg);
    }

    public static void setVersionCode(String versionCode) {
        // Because TAG is static, this changes the tag used by every logger, including calls
        // already running on other threads.
        TAG = ComponentAdapter.concatStrings("zklog", versionCode);
    }

    @Override
    public void d(String msg) {
        d(null, msg);
    }

    @Override
    public void d(String tag, String msg) {
        // Catching Throwable means a failing observer never stops the Log call that follows.
        try {
            if (this.listener != null) {
                this.listener.d(msg);
            }
        } catch (Throwable e) {
        }
        // Debug output goes to Log only while the inherited debug flag is on. The observer above
        // was notified either way.
        if (!debug) {
            return;
        }
        Log.d(TAG, formatMessage(tag, msg));
    }

    @Override
    public void e(String msg) {
        e(null, msg);
    }

    @Override
    public void e(String tag, String msg) {
        try {
            if (this.listener != null) {
                this.listener.e(msg);
            }
        } catch (Throwable e) {
        }
        // Error lines are written whatever the debug flag says; the same holds for info and warn.
        Log.e(TAG, formatMessage(tag, msg));
    }

    @Override
    public void i(String msg) {
        i(null, msg);
    }

    @Override
    public void i(String tag, String msg) {
        try {
            if (this.listener != null) {
                this.listener.i(msg);
            }
        } catch (Throwable e) {
        }
        Log.i(TAG, formatMessage(tag, msg));
    }

    @Override
    public synchronized void setLogObserver(LogObserver observer) {
        this.listener = observer;
    }

    @Override
    public void v(String msg) {
        v(null, msg);
    }

    @Override
    public void v(String tag, String msg) {
        try {
            if (this.listener != null) {
                this.listener.v(msg);
            }
        } catch (Throwable e) {
        }
        if (!debug) {
            return;
        }
        Log.v(TAG, formatMessage(tag, msg));
    }

    @Override
    public void w(String msg) {
        w(null, msg);
    }

    @Override
    public void w(String tag, String msg) {
        try {
            if (this.listener != null) {
                this.listener.w(msg);
            }
        } catch (Throwable e) {
        }
        Log.w(TAG, formatMessage(tag, msg));
    }

    public void printCallStack() {
        if (!debug) {
            return;
        }
        StackTraceElement[] eles = Thread.currentThread().getStackTrace();
        // When debug is on, numbers every frame of the current thread's trace from 1, top first,
        // with one Log.d line per frame.
        int count = 1;
        for (StackTraceElement print : eles) {
            Log.d(TAG, "at(" + count + ") " + print.getClassName() + "." + print.getMethodName() + "(" + print.getLineNumber() + ")");
            count++;
        }
    }
}
