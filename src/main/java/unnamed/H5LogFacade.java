/*
 * Routes all container logging through one shared TaggedLogger tagged H5Container. The short
 * d/e/i/w methods forward to it, and the long debug/error/info/warn names only call the short
 * ones. A static enabled flag gates printPermissions, and setEnabled updates it together with the
 * logger's own flag. setDevLogger swaps the printer on that same shared logger, so it affects
 * every caller.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

/**
 * Static logging entry points for the H5 container, backed by a shared {@link TaggedLogger}.
 */
public final class H5LogFacade {

    private static final TaggedLogger logger = new TaggedLogger("H5Container");
    /**
     * Volatile so a change made by setEnabled on one thread is seen by printPermissions on others.
     * It starts true, so printing works before any setup.
     */
    private static volatile boolean enabled = true;

    public static void d(@NonNull String tag, String message) {
        logger.d(tag, message);
    }

    public static void e(@NonNull String tag, String message) {
        logger.e(tag, message);
    }

    public static void i(@NonNull String tag, String message) {
        logger.i(tag, message);
    }

    public static void w(@NonNull String tag, String message) {
        logger.w(tag, message);
    }

    public static void d(@NonNull String tag, String message, Throwable errorContext) {
        logger.d(tag, message, errorContext);
    }

    public static void e(@NonNull String tag, String message, Throwable errorContext) {
        logger.e(tag, message, errorContext);
    }

    public static void i(@NonNull String tag, String message, Throwable errorContext) {
        logger.i(tag, message, errorContext);
    }

    public static void w(@NonNull String tag, String message, Throwable errorContext) {
        logger.w(tag, message, errorContext);
    }

    /** debug, error, info and warn are the names most of the container's callers use. */
    public static void debug(@NonNull String tag, String message) {
        d(tag, message);
    }

    public static void debug(@NonNull String tag, String message, Throwable errorContext) {
        d(tag, message, errorContext);
    }

    public static void error(@NonNull String tag, String message) {
        e(tag, message);
    }

    public static void error(@NonNull String tag, String message, Throwable errorContext) {
        e(tag, message, errorContext);
    }

    public static void info(@NonNull String tag, String message) {
        i(tag, message);
    }

    public static void info(@NonNull String tag, String message, Throwable errorContext) {
        i(tag, message, errorContext);
    }

    public static void warn(@NonNull String tag, String message) {
        w(tag, message);
    }

    public static void warn(@NonNull String tag, String message, Throwable errorContext) {
        w(tag, message, errorContext);
    }

    /**
     * Prints an info line prefixed with timestamp, app name, tag and process name. A message of the
     * form "a|b" is printed as "[a] b"; without a context the raw message is printed.
     */
    public static void printPermissions(Context ctx, @NonNull String tag, @NonNull String msg) {
        if (!enabled) {
            return;
        }
        // With no context the app name cannot be looked up, so the message is printed as given,
        // without the prefix or the bracket formatting.
        if (ctx == null) {
            Log.println(Log.INFO, tag, msg);
            return;
        }

        StringBuilder builder = new StringBuilder();
        builder.append(LogContextUtils.generateCurrentTimestamp())
                .append(" <").append(LogContextUtils.getAppName(ctx)).append(">")
                .append("[").append(tag).append("]")
                .append("[").append(LogContextUtils.getProcessName()).append("]")
                .append(":");
        // An empty or null message leaves the line ending at the colon after the process name.
        if (!TextUtils.isEmpty(msg)) {
            // split drops trailing empty strings and only the first two items are used. "a|b|c"
            // prints "[a] b", "a|" prints "[a]", and "|" yields an empty array, which is why the
            // length is checked before indexing.
            String[] itemArray = msg.split("\\|");
            if (itemArray.length > 1) {
                builder.append("[").append(itemArray[0]).append("] ").append(itemArray[1]);
            } else if (itemArray.length > 0) {
                builder.append("[").append(itemArray[0]).append("]");
            }
        }
        Log.println(Log.INFO, tag, builder.toString());
    }

    public static void setDevLogger(@NonNull LogPrinter logPrinter) {
        logger.setDevLogger(logPrinter);
    }

    /**
     * Sets both flags together so printPermissions and the logger's own methods are switched on or
     * off at once.
     */
    public static void setEnabled(boolean enabled) {
        H5LogFacade.enabled = enabled;
        logger.setEnabled(enabled);
    }
}
