/*
 * Routes every static logging call to one lazily built Tree chosen by the debug flag, and writes
 * every line under the single fixed tag TAG_TEMP, putting any caller tag at the start of the
 * message text. Each static method forwards to the Tree from treeOfSouls. The Tree funnels each
 * level into a prepareLog overload that checks isLoggable, formats or converts the input, and
 * hands the text to log, which splits it into chunks of under 4000 characters. DebugTree passes
 * every level with full stack traces; ReleaseTree drops debug and verbose, masks format arguments
 * and reduces throwables to their message. setDebug must run before the first log call to take
 * effect.
 */
package com.dorbebex.cloudLink.baseUtils;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;

import unnamed.ExceptionLogger2;

/**
 * 自定义日志框架，用户控制输出日志
 */
public class CloudLog {
    private static final String TAG_TEMP = "CloudLink_9.0.20.303";
    /**
     * Read only when the tree is first built, so changing it later does not swap the tree already
     * in use.
     */
    public static boolean isDebug;

    public static void d(@Nullable String message) {
        treeOfSouls().d(message);
    }

    public static void e(@Nullable String message) {
        treeOfSouls().e(message);
    }

    public static void i(@Nullable String message) {
        treeOfSouls().i(message);
    }

    public static void v(@Nullable String message) {
        treeOfSouls().v(message);
    }

    public static void w(@Nullable String message) {
        treeOfSouls().w(message);
    }

    public static void wtf(@Nullable String message) {
        treeOfSouls().wtf(message);
    }

    public static void d(String tag, String message) {
        treeOfSouls().d(tag, message);
    }

    public static void e(String tag, String message) {
        treeOfSouls().e(tag, message);
    }

    public static void i(String tag, String message) {
        treeOfSouls().i(tag, message);
    }

    public static void v(String tag, String message) {
        treeOfSouls().v(tag, message);
    }

    public static void w(String tag, String message) {
        treeOfSouls().w(tag, message);
    }

    public static void wtf(String tag, String message) {
        treeOfSouls().wtf(tag, message);
    }

    public static void d(String tag, String message, Object... args) {
        treeOfSouls().d(tag, message, args);
    }

    public static void e(String tag, String message, Object... args) {
        treeOfSouls().e(tag, message, args);
    }

    public static void i(String tag, String message, Object... args) {
        treeOfSouls().i(tag, message, args);
    }

    public static void v(String tag, String message, Object... args) {
        treeOfSouls().v(tag, message, args);
    }

    public static void w(String tag, String message, Object... args) {
        treeOfSouls().w(tag, message, args);
    }

    public static void wtf(String tag, String message, Object... args) {
        treeOfSouls().wtf(tag, message, args);
    }

    public static void d(String tag, @Nullable Throwable throwable) {
        treeOfSouls().d(tag, throwable);
    }

    public static void e(String tag, @Nullable Throwable throwable) {
        treeOfSouls().e(tag, throwable);
    }

    public static void i(String tag, @Nullable Throwable throwable) {
        treeOfSouls().i(tag, throwable);
    }

    public static void v(String tag, @Nullable Throwable throwable) {
        treeOfSouls().v(tag, throwable);
    }

    public static void w(String tag, @Nullable Throwable throwable) {
        treeOfSouls().w(tag, throwable);
    }

    public static void wtf(String tag, @Nullable Throwable throwable) {
        treeOfSouls().wtf(tag, throwable);
    }

    private static boolean isDebug() {
        return isDebug;
    }

    public static void setDebug(boolean debug) {
        isDebug = debug;
        // This line goes straight to the platform log rather than through a Tree, so it is written
        // in either mode.
        Log.d(TAG_TEMP, "d: " + debug);
    }

    /**
     * Cached tree shared by every static call; once it is non-null it is reused until something
     * resets this public field.
     */
    public static Tree tree;

    private static Tree treeOfSouls() {
        // Built on first use from the flag at that moment; for example, setDebug(true) called
        // after an earlier log line leaves a ReleaseTree in place.
        if (tree == null) {
            boolean isDebug = isDebug();
            Log.d(TAG_TEMP, "treeD: " + isDebug);
            tree = isDebug ? new DebugTree() : new ReleaseTree();
        }
        return tree;
    }

    public static class DebugTree extends Tree {

        private DebugTree() {
            super();
        }

        @Override
        public boolean isAnonLog() {
            // Returning false makes the base getStackTraceString print the full stack trace.
            return false;
        }

        @Override
        public boolean isLoggable(int priority) {
            // Every priority, VERBOSE and DEBUG included, reaches log.
            return true;
        }

        @Override
        public void log(int priority, String tag, String message, @Nullable Throwable t) {
            // The tag argument is ignored and output always goes under TAG_TEMP; ASSERT goes
            // through Log.wtf, and every other priority goes through Log.println with that
            // priority.
            if (message.length() < 4000) {
                if (priority == Log.ASSERT) {
                    Log.wtf(TAG_TEMP, message);
                } else {
                    Log.println(priority, TAG_TEMP, message);
                }
            } else {
                // split long messages into chunks of at most 4000 characters
                int length = message.length();
                // The loop steps by 4000, so a 9000-character message is written as three lines
                // covering 0–4000, 4000–8000 and 8000–9000.
                for (int i = 0; i < length; ) {
                    int end = Math.min(length, i + 4000);
                    String messageChunk = message.substring(i, end);
                    if (priority == Log.ASSERT) {
                        Log.wtf(TAG_TEMP, messageChunk);
                    } else {
                        Log.println(priority, TAG_TEMP, messageChunk);
                    }
                    i = end;
                }
            }
        }
    }

    public static class ReleaseTree extends Tree {

        private ReleaseTree() {
            super();
        }

        @Override
        public boolean isAnonLog() {
            // Returning true would make the base getStackTraceString keep only the message, though
            // this class overrides that method anyway.
            return true;
        }

        @Override
        public boolean isLoggable(int priority) {
            // Log.INFO is 4, so INFO, WARN, ERROR and ASSERT (4 to 7) pass, while VERBOSE and
            // DEBUG calls produce nothing in release mode.
            return priority >= Log.INFO;
        }

        @Override
        public void log(int priority, String tag, String message, @Nullable Throwable t) {
            // Same single-tag, chunked output as DebugTree.
            if (message.length() < 4000) {
                if (priority == Log.ASSERT) {
                    Log.wtf(TAG_TEMP, message);
                } else {
                    Log.println(priority, TAG_TEMP, message);
                }
            } else {
                // split long messages into chunks of at most 4000 characters
                int length = message.length();
                for (int i = 0; i < length; ) {
                    int end = Math.min(length, i + 4000);
                    String messageChunk = message.substring(i, end);
                    if (priority == Log.ASSERT) {
                        Log.wtf(TAG_TEMP, messageChunk);
                    } else {
                        Log.println(priority, TAG_TEMP, messageChunk);
                    }
                    i = end;
                }
            }
        }

        @Override
        public String formatMessage(String message, Object... args) {
            // A null or empty message gives an empty string; without arguments the message is
            // returned unformatted, so its percent signs are never interpreted.
            if (TextUtils.isEmpty(message)) {
                return "";
            }
            if (args == null || args.length == 0) {
                return message;
            }
            try {
                // turn every format specifier into %s and mask all arguments
                StringBuilder s = new StringBuilder(message);
                int size = s.length();
                // The character after each percent sign becomes 's', so "id=%d" turns into "id=%s"
                // and formats to "id=******"; a percent sign in the last position is left as it
                // is.
                for (int i = 0; i < size; i++) {
                    int length = i + 1;
                    if (s.charAt(i) == '%' && length < size) {
                        s.setCharAt(length, 's');
                    }
                }
                message = s.toString();
                // A fresh array leaves the caller's args untouched while every value is replaced
                // by the mask.
                Object[] newArgs = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    newArgs[i] = "******";
                }
                return super.formatMessage(message, newArgs);
            } catch (Exception e) {
                // On failure the message is returned as far as it had been rewritten, not the
                // empty string the base method returns.
                ExceptionLogger2.logError(e, new StringBuilder("formatMessage error, "), TAG_TEMP);
            }
            return message;
        }

        @Override
        public String getStackTraceString(@NonNull Throwable t) {
            // Release output shows only the throwable's message, or ****** when that is null or
            // empty, and never a stack trace.
            String message = t.getMessage();
            return TextUtils.isEmpty(message) ? "******" : message;
        }
    }

    /**
     * Base class that turns each level call into a prepareLog call; subclasses decide which
     * priorities pass, how the text is written and whether throwables are reduced to their
     * message.
     */
    public abstract static class Tree {

        private Tree() {
        }

        public abstract boolean isAnonLog();

        public abstract boolean isLoggable(int priority);

        public abstract void log(int priority, String tag, String message, @Nullable Throwable t);

        private void prepareLog(int priority, String message) {
            // For tagless calls a null message becomes an empty string, and the written line has
            // no tag prefix.
            if (isLoggable(priority)) {
                String tag = CloudLog.TAG_TEMP;
                log(priority, tag, message == null ? "" : message, null);
            }
        }

        public void d(@Nullable String message) {
            prepareLog(Log.DEBUG, message);
        }

        public void e(@Nullable String message) {
            prepareLog(Log.ERROR, message);
        }

        public void i(@Nullable String message) {
            prepareLog(Log.INFO, message);
        }

        public void v(@Nullable String message) {
            prepareLog(Log.VERBOSE, message);
        }

        public void w(@Nullable String message) {
            prepareLog(Log.WARN, message);
        }

        public void wtf(@Nullable String message) {
            prepareLog(Log.ASSERT, message);
        }

        private void prepareLog(int priority, String tag, String message) {
            if (isLoggable(priority)) {
                // The caller tag is joined to the text with a space, so tag "Net" and message "ok"
                // give "Net ok"; a null tag or message shows up as "null".
                String fml = tag + " " + message;
                log(priority, CloudLog.TAG_TEMP, fml, null);
            }
        }

        public void d(String tag, String message) {
            prepareLog(Log.DEBUG, tag, message);
        }

        public void e(String tag, String message) {
            prepareLog(Log.ERROR, tag, message);
        }

        public void i(String tag, String message) {
            prepareLog(Log.INFO, tag, message);
        }

        public void v(String tag, String message) {
            prepareLog(Log.VERBOSE, tag, message);
        }

        public void w(String tag, String message) {
            prepareLog(Log.WARN, tag, message);
        }

        public void wtf(String tag, String message) {
            prepareLog(Log.ASSERT, tag, message);
        }

        public void d(String tag, String message, Object... args) {
            prepareLog(Log.DEBUG, tag, message, args);
        }

        public void e(String tag, String message, Object... args) {
            prepareLog(Log.ERROR, tag, message, args);
        }

        public void i(String tag, String message, Object... args) {
            prepareLog(Log.INFO, tag, message, args);
        }

        public void v(String tag, String message, Object... args) {
            prepareLog(Log.VERBOSE, tag, message, args);
        }

        public void w(String tag, String message, Object... args) {
            prepareLog(Log.WARN, tag, message, args);
        }

        public void wtf(String tag, String message, Object... args) {
            prepareLog(Log.ASSERT, tag, message, args);
        }

        public void d(String tag, @Nullable Throwable error) {
            prepareLog(Log.DEBUG, tag, error);
        }

        public void e(String tag, @Nullable Throwable error) {
            prepareLog(Log.ERROR, tag, error);
        }

        public void i(String tag, @Nullable Throwable error) {
            prepareLog(Log.INFO, tag, error);
        }

        public void v(String tag, @Nullable Throwable error) {
            prepareLog(Log.VERBOSE, tag, error);
        }

        public void w(String tag, @Nullable Throwable error) {
            prepareLog(Log.WARN, tag, error);
        }

        public void wtf(String tag, @Nullable Throwable error) {
            prepareLog(Log.ASSERT, tag, error);
        }

        private void prepareLog(int priority, String tag, @Nullable String message, Object... args) {
            if (isLoggable(priority)) {
                // A null or empty message skips formatting; otherwise formatMessage applies args,
                // which ReleaseTree masks.
                if (TextUtils.isEmpty(message)) {
                    message = "";
                } else {
                    message = formatMessage(message, args);
                }
                message = tag + " " + message;
                log(priority, CloudLog.TAG_TEMP, message, null);
            }
        }

        private void prepareLog(int priority, @Nullable String tag, @Nullable Throwable error) {
            if (isLoggable(priority)) {
                String message;
                // A null throwable yields just the tag followed by a space.
                if (error == null) {
                    message = "";
                } else {
                    message = getStackTraceString(error);
                }
                message = tag + " " + message;
                log(priority, CloudLog.TAG_TEMP, message, null);
            }
        }

        public String formatMessage(String message, Object... args) {
            try {
                // On a format error such as too few args, the error goes to ExceptionLogger2 and
                // an empty string replaces the message.
                return String.format(message, args);
            } catch (Exception e) {
                ExceptionLogger2.logError(e, new StringBuilder("formatMessage error, "), TAG_TEMP);
            }
            return "";
        }

        public String getStackTraceString(@NonNull Throwable t) {
            // In anonymous mode only the throwable's message is kept, or an empty string when it
            // is null.
            if (isAnonLog()) {
                String message = t.getMessage();
                return message == null ? "" : message;
            }
            // Otherwise the printed stack trace, including any causes, becomes the message text.
            StringWriter sw = new StringWriter(256);
            PrintWriter pw = new PrintWriter(sw, false);
            t.printStackTrace(pw);
            pw.flush();
            return sw.toString();
        }
    }
}
