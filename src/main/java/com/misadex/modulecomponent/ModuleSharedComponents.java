/*
 * Holds process-wide mutable static state: the Application, a logger, an issue reporter, pay
 * identifiers and environment flags. initialize stores the Application and swaps in a custom
 * logger or reporter only when one is given; otherwise the Logcat defaults remain. The default
 * reporter writes through the current logger field, so replacing the logger also redirects default
 * reports. No field is synchronised, so when they are set is left to callers.
 */
package com.misadex.modulecomponent;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Static holder for the application context and shared components
 * (logger, issue reporter, environment flags) with global access.
 */
@Keep
public final class ModuleSharedComponents {
    /**
     * Tag used by the default issue reporter's log lines.
     */
    private static final String TAG = "ModuleContextHolder";
    public static String sdkEnv = "";
    public static boolean isSdkMode = true;
    public static String honorPayAppId = "";
    public static String honorPayCpId = "";
    /**
     * Null until initialize runs.
     */
    public static Application appContext;
    /**
     * Not set by initialize, so it stays null until assigned directly.
     */
    public static AppInterface appInterface;
    public static boolean isRelease = true;

    /**
     * Overwrites both identifiers without checks. It is independent of initialize, so either can
     * be called alone or in any order.
     */
    public static void initAppAndCpId(@NonNull String honorPayAppId, @NonNull String honorPayCpId) {
        ModuleSharedComponents.honorPayAppId = honorPayAppId;
        ModuleSharedComponents.honorPayCpId = honorPayCpId;
    }

    // 初始化方法，支持传入自定义 logger 和 issueReporter
    public static void initialize(@NonNull Application context, @Nullable Logger customLogger, @Nullable IssueReporter customIssueReporter) {
        appContext = context;
        // A null argument keeps the current logger, so a later initialize with null does not undo
        // an earlier custom logger.
        if (customLogger != null) {
            logger = customLogger;
        }

        if (customIssueReporter != null) {
            issueReporter = customIssueReporter;
        }
    }

    /**
     * This field is declared before logger, but the reporter reads logger only when report runs,
     * so it uses whatever logger is installed at that moment.
     */
    public static IssueReporter issueReporter = new IssueReporter() {
        @Override
        public void report(@NonNull String errorMessage, @Nullable Bundle extras) {
            // Reports go out at info level, with the Bundle rendered through string concatenation.
            logger.i(TAG, "issueReporter.report: " + errorMessage + ", extras: " + extras);
        }

        @Override
        public void report(@NonNull String errorMessage, @NonNull Throwable throwable, @Nullable Bundle extras) {
            logger.i(TAG, "issueReporter.report: " + errorMessage  + ", extras: " + extras, throwable);
        }

        @Override
        public void report(@NonNull String errorMessage, @Nullable final Bundle extras, @Nullable String category) {
            // The category is only appended to the message and does not change the log level or
            // tag.
            logger.i(TAG, "issueReporter.report: " + errorMessage + ", extras: " + extras + ", category: "+ category);
        }
    };

    /**
     * 默认 Logger 实现，使用 Android Logcat
     */
    @NonNull
    public static Logger logger = new Logger() {
        @Override
        @Nullable
        public ErrorDiagnosis getErrorDiagnosis() {
            return null;
        }

        @Override
        public void d(@NonNull String tag, @Nullable String message) {
            Log.d(tag, message);
        }

        @Override
        public void i(@NonNull String tag, @Nullable String message) {
            Log.i(tag, message);
        }

        @Override
        public void w(@NonNull String tag, @Nullable String message) {
            Log.w(tag, message);
        }

        @Override
        public void e(@NonNull String tag, @Nullable String message) {
            Log.e(tag, message);
        }

        @Override
        public void v(@NonNull String tag, @Nullable String message) {
            Log.v(tag, message);
        }

        @Override
        public void d(@NonNull String tag, @Nullable String message, @NonNull Throwable throwable) {
            Log.d(tag, message, throwable);
        }

        @Override
        public void i(@NonNull String tag, @Nullable String message, @NonNull Throwable throwable) {
            Log.i(tag, message, throwable);
        }

        @Override
        public void w(@NonNull String tag, @Nullable String message, @NonNull Throwable throwable) {
            Log.w(tag, message, throwable);
        }

        @Override
        public void e(@NonNull String tag, @Nullable String message, @NonNull Throwable throwable) {
            Log.e(tag, message, throwable);
        }

        @Override
        public void dd(@NonNull String tag, @Nullable String message) {
            // dd, ii and ee act exactly like d, i and e in this default.
            Log.d(tag, message);
        }

        @Override
        public void ii(@NonNull String tag, @Nullable String message) {
            Log.i(tag, message);
        }

        @Override
        public void ee(@NonNull String tag, @Nullable String message) {
            Log.e(tag, message);
        }

        @Override
        public boolean isLogcatEnabled() {
            // Always true, because setLogcatEnabled ignores its argument.
            return true;
        }

        @Override
        public void setLogcatEnabled(boolean enabled) {
            // NO-OP for default implementation
        }

        @Override
        public void flush() {
            // No-op for default implementation
        }
    };

    /**
     * isRelease starts as true. This getter and setEnvRelease only read and write the public
     * field, which can also be assigned directly.
     */
    public static boolean isEnvRelease() {
        return isRelease;
    }

    public static void setEnvRelease(boolean isRelease) {
        ModuleSharedComponents.isRelease = isRelease;
    }
}
