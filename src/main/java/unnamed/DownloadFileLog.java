/*
 * Static logging front for the download code. The tag-and-message overloads, with or without a
 * Throwable, delegate to one TaggedLogger created with the name DownloadFile, and setEnabled and
 * setDevLogger configure that same instance. The Context overloads skip it and write straight to
 * android.util.Log, with a message that carries the timestamp, app name, tag and process name.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

public final class DownloadFileLog {

    private static final TaggedLogger logger = new TaggedLogger("DownloadFile");

    public static void d(@NonNull final String tag, final String msg) {
        logger.d(tag, msg);
    }

    public static void e(@NonNull final String tag, final String msg) {
        logger.e(tag, msg);
    }

    public static void i(@NonNull final String tag, final String msg) {
        logger.i(tag, msg);
    }

    public static void w(@NonNull final String tag, final String msg) {
        logger.w(tag, msg);
    }

    public static void d(@NonNull final String tag, final String msg,
            final Throwable tr) {
        logger.d(tag, msg, tr);
    }

    public static void e(@NonNull final String tag, final String msg,
            final Throwable tr) {
        logger.e(tag, msg, tr);
    }

    public static void i(@NonNull final String tag, final String msg,
            final Throwable tr) {
        logger.i(tag, msg, tr);
    }

    public static void w(@NonNull final String tag, final String msg,
            final Throwable tr) {
        logger.w(tag, msg, tr);
    }

    /**
     * These go directly to Log, so setEnabled and setDevLogger have no effect on them.
     */
    public static void d(final Context context, @NonNull final String tag,
            final String msg) {
        Log.d(tag, generateLogMessage(context, tag, msg));
    }

    public static void e(final Context context, @NonNull final String tag,
            final String msg) {
        Log.e(tag, generateLogMessage(context, tag, msg));
    }

    public static void i(final Context context, @NonNull final String tag,
            final String msg) {
        Log.i(tag, generateLogMessage(context, tag, msg));
    }

    public static void w(final Context context, @NonNull final String tag,
            final String msg) {
        Log.w(tag, generateLogMessage(context, tag, msg));
    }

    /**
     * Builds "<time> <app>[tag][process]:" and then the message split at '|': the first part in
     * brackets, then a space and the second part, with any later parts dropped. For example,
     * "sync|done|x" gives ":[sync] done", "sync" gives ":[sync]", and an empty message leaves only
     * the prefix. A null context returns msg unchanged.
     */
    private static String generateLogMessage(final Context context, final String tag,
            final String msg) {
        if (context == null) {
            return msg;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(AppUtils3.generateCurrentTimestamp());
        sb.append(" <");
        sb.append(AppUtils3.getAppName(context));
        sb.append(">[");
        sb.append(tag);
        sb.append("][");
        sb.append(AppUtils3.getProcessName());
        sb.append("]:");
        if (!TextUtils.isEmpty(msg)) {
            // The pipe is escaped because split takes a regular expression; trailing empty parts
            // are removed, so a message of just "|" appends nothing.
            final String[] splits = msg.split("\\|");
            if (splits.length > 1) {
                sb.append("[");
                sb.append(splits[0]);
                sb.append("] ");
                sb.append(splits[1]);
            } else if (splits.length == 1) {
                sb.append("[");
                sb.append(splits[0]);
                sb.append("]");
            }
        }
        return sb.toString();
    }

    public static void setDevLogger(@NonNull final LogPrinter logPrinter) {
        logger.setDevLogger(logPrinter);
    }

    public static void setEnabled(final boolean enabled) {
        logger.setEnabled(enabled);
    }
}
