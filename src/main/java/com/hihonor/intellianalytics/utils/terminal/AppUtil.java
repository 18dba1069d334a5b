/*
 * Reads details of an installed package, or of the calling app, from the platform: display label,
 * version code, version name, and the current process's name. Public lookups funnel through
 * getPackageInfo, which itself uses getPackageManager, and they turn a null Context, empty package
 * name, missing service or failed lookup into an error log plus a fallback value rather than
 * throwing. Failures yield an empty string for text and 0 for version codes, except
 * getCurrentProcessName, which returns null when no running process matches.
 */
package com.hihonor.intellianalytics.utils.terminal;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;
import android.util.AndroidException;

import androidx.annotation.Nullable;

import com.hihonor.intellianalytics.utils.log.RunLog;

import java.util.Optional;

/**
 * APP工程工具类
 */
public final class AppUtil {
    private static final String TAG = "AppUtil";

    private static final String EMPTY_STRING = "";

    private static final int INVALID_VERSION_CODE = 0;

    private AppUtil() {
    }

    /**
     * Wraps the Context's PackageManager in an Optional, empty with an error log when the context
     * or the manager is null.
     */
    private static Optional<PackageManager> getPackageManager(Context context) {
        if (context == null) {
            RunLog.e(TAG, "getPackageManager context is null");
            return Optional.empty();
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            RunLog.e(TAG, "getPackageManager packageManager is null");
            return Optional.empty();
        }
        return Optional.of(packageManager);
    }

    /**
     * Looks up a package's info through getPackageManager; the Optional is empty for a null
     * context, a null or empty package name, an unavailable manager, a null result or a lookup
     * failure.
     */
    private static Optional<PackageInfo> getPackageInfo(Context context,
                                                        String packageName) {
        if (context == null) {
            RunLog.e(TAG, "getPackageInfo context is null");
            return Optional.empty();
        }
        if (TextUtils.isEmpty(packageName)) {
            RunLog.e(TAG, "getPackageInfo packageName is empty");
            return Optional.empty();
        }
        Optional<PackageManager> pmOptional = getPackageManager(context);
        if (!pmOptional.isPresent()) {
            return Optional.empty();
        }
        try {
            // Flags 0 asks for no optional sections such as activities or permissions.
            PackageInfo packageInfo = pmOptional.get().getPackageInfo(packageName, 0);
            if (packageInfo == null) {
                RunLog.e(TAG, "getPackageInfo packageInfo is null");
                return Optional.empty();
            }
            return Optional.of(packageInfo);
        } catch (AndroidException e) {
            RunLog.e(TAG, "getPackageInfo remote error");
            return Optional.empty();
        }
    }

    /**
     * 获取应用名
     *
     * @param context     context
     * @param packageName 包名
     * @return 应用名
     */
    public static String getAppName(Context context,
                                    String packageName) {
        // Needs the PackageManager itself for getApplicationLabel, so it is fetched here as well
        // as inside getPackageInfo; a null context fails at this first check.
        Optional<PackageManager> pmOptional = getPackageManager(context);
        if (!pmOptional.isPresent()) {
            return EMPTY_STRING;
        }
        Optional<PackageInfo> packageOptional = getPackageInfo(context, packageName);
        if (!packageOptional.isPresent()) {
            return EMPTY_STRING;
        }
        // The label lookup takes the ApplicationInfo, so a package info without one yields an
        // empty name.
        if (packageOptional.get().applicationInfo == null) {
            return EMPTY_STRING;
        }
        CharSequence sequence = pmOptional.get()
                .getApplicationLabel(packageOptional.get().applicationInfo);
        return String.valueOf(sequence);
    }

    /**
     * 获取版本号
     *
     * @param context     context
     * @param packageName 包名
     * @return 版本号
     */
    public static long getVersionCode(Context context,
                                      String packageName) {
        // Example: a package that is not installed returns 0, the value of INVALID_VERSION_CODE;
        // getLongVersionCode needs API level 28 or later.
        Optional<PackageInfo> packageOptional = getPackageInfo(context, packageName);
        if (!packageOptional.isPresent()) {
            return INVALID_VERSION_CODE;
        }
        return packageOptional.get().getLongVersionCode();
    }

    /**
     * 获取版本名
     *
     * @param context     context
     * @param packageName 包名
     * @return 版本名
     */
    public static String getVersionName(Context context,
                                        String packageName) {
        Optional<PackageInfo> packageOptional = getPackageInfo(context, packageName);
        if (!packageOptional.isPresent()) {
            return EMPTY_STRING;
        }
        // Unlike the failure path, this can be null when the package declares no version name.
        return packageOptional.get().versionName;
    }

    /**
     * getCurrentPkgName
     *
     * @param context context
     * @return String
     */
    public static String getCurrentPkgName(Context context) {
        if (context == null) {
            RunLog.e(TAG, "getCurrentPkgName context is null");
            return EMPTY_STRING;
        }
        return context.getPackageName();
    }

    /**
     * getCurrentAppName
     *
     * @param context context
     * @return String
     */
    public static String getCurrentAppName(Context context) {
        if (context == null) {
            RunLog.e(TAG, "getCurrentVersionName context is null");
            return EMPTY_STRING;
        }
        // The current* methods only add a null-context check and then delegate with the app's own
        // package name.
        String packageName = context.getPackageName();
        return getAppName(context, packageName);
    }

    /**
     * getCurrentVersionName
     *
     * @param context context
     * @return String
     */
    public static String getCurrentVersionName(Context context) {
        if (context == null) {
            RunLog.e(TAG, "getCurrentVersionName context is null");
            return EMPTY_STRING;
        }
        String packageName = context.getPackageName();
        return getVersionName(context, packageName);
    }

    /**
     * getCurrentVersionCode
     *
     * @param context context
     * @return long
     */
    public static long getCurrentVersionCode(Context context) {
        if (context == null) {
            RunLog.e(TAG, "getCurrentVersionCode context is null");
            return INVALID_VERSION_CODE;
        }
        String packageName = context.getPackageName();
        return getVersionCode(context, packageName);
    }

    /**
     * getCurrentProcessName
     *
     * @param context context
     * @return String
     */
    @Nullable
    public static String getCurrentProcessName(Context context) {
        // Returns an empty string when the context, the activity service or the process list is
        // unavailable, but null when the list holds no entry for this pid.
        if (context == null) {
            RunLog.e(TAG, "getProcessName context is null");
            return EMPTY_STRING;
        }

        Object activityManagerObject = context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManagerObject == null) {
            RunLog.e(TAG, "getProcessName activityManagerObject is null");
            return EMPTY_STRING;
        }

        // The instanceof check guards the cast, since getSystemService returns Object for any
        // service name.
        if (!(activityManagerObject instanceof ActivityManager)) {
            RunLog.e(TAG, "getProcessName activityManagerObject is not an instance of ActivityManager");
            return EMPTY_STRING;
        }
        ActivityManager activityManager = (ActivityManager) activityManagerObject;
        // Matching is by the process id of the caller, not by uid or package.
        int pid = Process.myPid();

        if (activityManager.getRunningAppProcesses() == null) {
            RunLog.e(TAG, "getProcessName runningAppProcesses is null");
            return EMPTY_STRING;
        }

        for (ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        // Callers must handle both null and empty as an unknown process name.
        return null;
    }
}
