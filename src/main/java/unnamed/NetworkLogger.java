/*
 * Static logging facade with two routes. Overloads that take only a tag forward to the shared
 * TaggedLogger, which setEnabled and setDevLogger configure. Overloads that take a Context instead
 * write straight to android.util.Log with a decorated message that carries a timestamp, the app
 * name, the tag and the process name.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

public class NetworkLogger {
    /**
     * Shared logger that every tag-only overload and both configuration methods use.
     */
    public static final TaggedLogger SLOGGER = new TaggedLogger("TransferLogger");

    public static void d(@NonNull String tag, String msg) {
        SLOGGER.d(tag, msg);
    }

    public static void e(@NonNull String tag, String msg) {
        SLOGGER.e(tag, msg);
    }

    public static void i(@NonNull String tag, String msg) {
        SLOGGER.i(tag, msg);
    }

    public static void w(@NonNull String tag, String msg) {
        SLOGGER.w(tag, msg);
    }

    public static void d(@NonNull String tag, String msg, Throwable tr) {
        SLOGGER.d(tag, msg, tr);
    }

    public static void e(@NonNull String tag, String msg, Throwable tr) {
        SLOGGER.e(tag, msg, tr);
    }

    public static void i(@NonNull String tag, String msg, Throwable tr) {
        SLOGGER.i(tag, msg, tr);
    }

    public static void w(@NonNull String tag, String msg, Throwable tr) {
        SLOGGER.w(tag, msg, tr);
    }

    /**
     * The Context overloads call Log directly and do not go through SLOGGER.
     */
    public static void d(Context context, @NonNull String tag, String msg) {
        String generateLogMessage = generateLogMessage(context, tag, msg);
        Log.d(tag, generateLogMessage);
    }

    public static void e(Context context, @NonNull String tag, String msg) {
        Log.e(tag, generateLogMessage(context, tag, msg));
    }

    public static void i(Context context, @NonNull String tag, String msg) {
        Log.i(tag, generateLogMessage(context, tag, msg));
    }

    public static void w(Context context, @NonNull String tag, String msg) {
        Log.w(tag, generateLogMessage(context, tag, msg));
    }

    /**
     * A null context returns msg unchanged. Otherwise msg is split on '|' and only the first two
     * parts are kept: "Upload|start|x" ends with "[Upload] start", "Upload" ends with "[Upload]",
     * and a null or empty msg leaves nothing after the colon.
     */
    private static String generateLogMessage(Context context, String tag, String msg) {
        if (context == null) {
            return msg;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(AppUtils3.generateCurrentTimestamp());
        builder.append(" <");
        builder.append(AppUtils3.getAppName(context));
        builder.append(">[");
        builder.append(tag);
        builder.append("][");
        builder.append(AppUtils3.getProcessName());
        builder.append("]:");
        if (!TextUtils.isEmpty(msg)) {
            // split drops trailing empty strings, so "abc|" gives one part and formats as "[abc]".
            String[] split = msg.split("\\|");
            if (split.length > 1) {
                builder.append("[");
                builder.append(split[0]);
                builder.append("] ");
                builder.append(split[1]);
            } else {
                builder.append("[");
                builder.append(split[0]);
                builder.append("]");
            }
        }
        return builder.toString();
    }

    public static void setDevLogger(@NonNull LogPrinter devLogger) {
        SLOGGER.setDevLogger(devLogger);
    }

    public static void setEnabled(boolean enabled) {
        SLOGGER.setEnabled(enabled);
    }
}
