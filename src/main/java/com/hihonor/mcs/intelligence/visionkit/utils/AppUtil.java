/*
 * Reads facts about installed packages and the running process from the platform's PackageManager
 * and ActivityManager: installation status, labels, install location, meta-data values, version
 * codes and names, the packages behind a uid, and the current process name. getPackageManager and
 * getPackageInfo are the shared gates that turn a null Context, empty package name, missing
 * manager or lookup exception into an empty Optional, which public methods map to an empty string,
 * empty list, false or a version code of 0. getUnifiedaccessVersion separately asks
 * IntelligentAccessService for its version when its getVersion method is found. The class is
 * static-only and keeps no state.
 */
package com.hihonor.mcs.intelligence.visionkit.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AndroidException;

import androidx.annotation.Nullable;

import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public final class AppUtil {
    private static final String TAG = AppUtil.class.getSimpleName();

    private static final String CLASS_FULL_PATH = "com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService";

    /**
     * Method name that InvokeUtil.methodIsExist checks on IntelligentAccessService before
     * getVersion is called.
     */
    private static final String METHOD_GET_VERSION = "getVersion";

    private static final String EMPTY_STRING = "";

    /**
     * Returned as the version code whenever the package cannot be read or the trimmed code cannot
     * be parsed.
     */
    private static final int INVALID_VERSION_CODE = 0;

    private AppUtil() {
    }

    /**
     * Calls get() unchecked, so the Optional must already be present; geAppName checks isPresent
     * first. String.valueOf turns the label CharSequence into a String.
     */
    private static String loadAppLabel(Optional<PackageInfo> packageInfo, PackageManager packageManager) {
        return String.valueOf(packageInfo.get().applicationInfo.loadLabel(packageManager));
    }

    /**
     * 判断应用是否已安装
     *
     * @param context context
     * @param packageName packageName
     * @return 是否存在应用
     */
    public static boolean checkAppInstalled(Context context, String packageName) {
        // A null context, empty name or NameNotFoundException (an AndroidException caught in
        // getPackageInfo) all read as not installed.
        return getPackageInfo(context, packageName).isPresent();
    }

    /**
     * 检查应用的安装目录
     *
     * @param context context
     * @param apkPkgName apkPkgName
     *            true in： systemApp: /system/app, preAppPath: /product_h/region_comm
     *            false not in: preAppPath: /product_h/app, userPath: /data/app
     * @return 是否是预置
     */
    public static boolean compareApkInstallPath(Context context, String apkPkgName) {
        // True only when the APK's sourceDir contains "/system/app" or "/product_h/region_comm" as
        // a substring anywhere in the path; a missing manager, empty path or unknown package gives
        // false.
        Optional<PackageManager> packageManagerOptional = getPackageManager(context);
        if (!packageManagerOptional.isPresent()) {
            return false;
        }
        try {
            ApplicationInfo appInfo = packageManagerOptional.get().getApplicationInfo(apkPkgName, 0);
            final String apkInstallPath = appInfo.sourceDir;
            VisionLog.info(TAG, "compareApkInstallPath. apkPkgName: " + apkPkgName + ", apkInstallPath: "
                    + apkInstallPath);
            return !TextUtils.isEmpty(apkInstallPath)
                    && (apkInstallPath.contains("/system/app") || apkInstallPath.contains("/product_h/region_comm"));
        } catch (PackageManager.NameNotFoundException e) {
            VisionLog.error(TAG, "PackageManager.NameNotFoundException in querying the install path", e);
            return false;
        }
    }

    /**
     * getAppName
     *
     * @param context context
     * @param packageName packageName
     * @return get Name
     */
    public static String geAppName(Context context, String packageName) {
        // The presence check here is what lets loadAppLabel call get() unchecked; a missing
        // package or manager gives an empty string.
        Optional<PackageInfo> packageInfo = getPackageInfo(context, packageName);
        if (!packageInfo.isPresent()) {
            return EMPTY_STRING;
        }
        return getPackageManager(context)
                .map(packageManager -> loadAppLabel(packageInfo, packageManager))
                .orElse(EMPTY_STRING);
    }

    /**
     * getCurrentPkgName
     *
     * @param context context
     * @return get PkgName
     */
    public static String getCurrentPkgName(Context context) {
        if (context == null) {
            VisionLog.error(TAG, "getCurrentPkgName context is null");
            return EMPTY_STRING;
        }
        return context.getPackageName();
    }

    /**
     * 返回当前进程名
     *
     * @param context context
     * @return getProcessName
     */
    @Nullable
    public static String getCurrentProcessName(Context context) {
        // An empty string signals a missing context or ActivityManager, while null (hence
        // @Nullable) means no running process has this pid.
        if (context == null) {
            VisionLog.error(TAG, "getProcessName context is null");
            return EMPTY_STRING;
        }
        Object activityManagerObject = context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManagerObject == null) {
            VisionLog.error(TAG, "getProcessName activityManagerObject is null");
            return EMPTY_STRING;
        }
        if (!(activityManagerObject instanceof ActivityManager)) {
            VisionLog.error(TAG, "getProcessName activityManagerObject is not an instance of ActivityManager");
            return EMPTY_STRING;
        }
        ActivityManager activityManager = (ActivityManager) activityManagerObject;
        if (activityManager.getRunningAppProcesses() == null) {
            VisionLog.error(TAG, "getProcessName runningAppProcesses is null");
            return EMPTY_STRING;
        }
        // Returns the name of the first running process whose pid equals this process's pid.
        final int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * getCurrentVersionCode
     *
     * @param context context
     * @return get VersionCode
     */
    public static long getCurrentVersionCode(Context context) {
        // A null context yields 0, the same value as INVALID_VERSION_CODE.
        if (context == null) {
            VisionLog.error(TAG, "getCurrentVersionCode context is null");
            return 0;
        }
        return getVersionCode(context, context.getPackageName());
    }

    /**
     * getCurrentVersionName
     *
     * @param context context
     * @return get VersionName
     */
    public static String getCurrentVersionName(Context context) {
        if (context == null) {
            VisionLog.error(TAG, "getCurrentVersionName context is null");
            return EMPTY_STRING;
        }
        return getVersionName(context, context.getPackageName());
    }

    /**
     * 获取指定包对应的meta_data字段
     *
     * @param context 自己的context
     * @param packageName 指定包的包名
     * @param metaDataKey 指定meta_data的key
     * @return 返回获取到的value
     */
    public static Optional<String> getMetaData(Context context, String packageName, String metaDataKey) {
        VisionLog.debug(TAG, "getMetaData method start");
        // Both the package name and the key must be non-empty before any lookup.
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(metaDataKey)) {
            VisionLog.error(TAG, "packageName or meta data key is null");
            return Optional.empty();
        }
        Optional<PackageManager> packageManagerOptional = getPackageManager(context);
        if (!packageManagerOptional.isPresent()) {
            return Optional.empty();
        }
        try {
            // GET_META_DATA is needed for ApplicationInfo.metaData to be filled; a package with no
            // meta-data block falls through to empty.
            ApplicationInfo info = packageManagerOptional.get().getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return getValueFrom(info.metaData, metaDataKey);
            }
        } catch (AndroidException exception) {
            VisionLog.error(TAG, "getMetaData remote error: " + exception.getClass().getSimpleName(), exception);
        }
        return Optional.empty();
    }

    /**
     * 获取包信息
     *
     * @param context context
     * @param packageName 包名
     * @return 包信息
     */
    private static Optional<PackageInfo> getPackageInfo(Context context, String packageName) {
        if (context == null) {
            VisionLog.error(TAG, "getPackageInfo context is null");
            return Optional.empty();
        }
        if (TextUtils.isEmpty(packageName)) {
            VisionLog.error(TAG, "getPackageInfo packageName is empty");
            return Optional.empty();
        }
        Optional<PackageManager> packageManagerOptional = getPackageManager(context);
        if (!packageManagerOptional.isPresent()) {
            return Optional.empty();
        }
        try {
            // Flags 0 request only the basic PackageInfo; a null result or any AndroidException
            // becomes an empty Optional.
            PackageInfo packageInfo = packageManagerOptional.get().getPackageInfo(packageName, 0);
            if (packageInfo == null) {
                VisionLog.error(TAG, "getPackageInfo packageInfo is null");
                return Optional.empty();
            }
            return Optional.of(packageInfo);
        } catch (AndroidException e) {
            VisionLog.error(TAG, "getPackageInfo remote error");
            return Optional.empty();
        }
    }

    /**
     * 获取packageManager
     *
     * @param context context
     * @return packageManager
     */
    private static Optional<PackageManager> getPackageManager(Context context) {
        // Every PackageManager lookup in this class goes through here, so a null context or null
        // manager becomes empty before any call on the manager.
        if (context == null) {
            VisionLog.error(TAG, "getPackageManager context is null");
            return Optional.empty();
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            VisionLog.error(TAG, "getPackageManager packageManager is null");
            return Optional.empty();
        }
        return Optional.of(packageManager);
    }

    /**
     * 获取包名
     *
     * @param context context
     * @param callingUid uid
     * @return 包名
     */
    public static List<String> getPackagesNameBy(Context context, int callingUid) {
        // Uid 0 and negative uids are rejected; every path returns a list, never null.
        if (callingUid <= 0) {
            VisionLog.error(TAG, "illegal callingUid: " + callingUid);
            return new ArrayList<>();
        }
        Optional<PackageManager> packageManagerOptional = getPackageManager(context);
        if (!packageManagerOptional.isPresent()) {
            return new ArrayList<>();
        }
        List<String> packagesName = new ArrayList<>();
        // getPackagesForUid returns null for a uid with no packages; otherwise each name is
        // confirmed with getPackageInfo, and names that throw NameNotFoundException are logged and
        // left out.
        String[] packages = packageManagerOptional.get().getPackagesForUid(callingUid);
        if (packages == null) {
            VisionLog.error(TAG, "getPackagesNameBy packages is null");
            return packagesName;
        }
        for (String packageName : packages) {
            try {
                PackageInfo parameter = packageManagerOptional.get().getPackageInfo(packageName, 0);
                if (parameter != null) {
                    packagesName.add(packageName);
                }
            } catch (PackageManager.NameNotFoundException e) {
                VisionLog.error(TAG, "NameNotFoundException in get packages name by calling uid.", e);
            }
        }
        return packagesName;
    }

    /**
     * getUnifiedaccessVersion
     *
     * @return Unifiedaccess Version
     */
    public static long getUnifiedaccessVersion() {
        // Calls getVersion only when InvokeUtil.methodIsExist reports it; otherwise, or on
        // ClassNotFoundException, returns 0.
        try {
            if (InvokeUtil.methodIsExist(IntelligentAccessService.class, METHOD_GET_VERSION)) {
                return IntelligentAccessService.getInstance().getVersion();
            }
        } catch (ClassNotFoundException e) {
            VisionLog.error(TAG, "ClassNotFoundException：" + e.getMessage());
        }
        return 0L;
    }

    /**
     * Turns a meta-data value into text for String, Float, Integer and Boolean: an integer 3
     * becomes "3", a boolean true becomes "true". Any other type, or a missing key whose null
     * value fails every instanceof, gives empty.
     */
    private static Optional<String> getValueFrom(Bundle metaData, String key) {
        Object originValue = metaData.get(key);
        if (originValue instanceof String) {
            return Optional.ofNullable(metaData.getString(key));
        } else if (originValue instanceof Float) {
            return Optional.of(String.valueOf(metaData.getFloat(key)));
        } else if (originValue instanceof Integer) {
            return Optional.of(String.valueOf(metaData.getInt(key)));
        } else if (originValue instanceof Boolean) {
            return Optional.of(String.valueOf(metaData.getBoolean(key)));
        }
        return Optional.empty();
    }

    /**
     * getVersionCode
     *
     * @param context context
     * @param packageName packageName
     * @return get VersionCode
     */
    public static long getVersionCode(Context context, String packageName) {
        Optional<PackageInfo> packageInfo = getPackageInfo(context, packageName);
        if (!packageInfo.isPresent()) {
            return INVALID_VERSION_CODE;
        }
        // getLongVersionCode packs versionCodeMajor into the upper 32 bits and versionCode into
        // the lower.
        return packageInfo.get().getLongVersionCode();
    }

    /**
     * 获取去除倒数第四至第六位的versionCode
     *
     * @param context context
     * @return 长整型
     */
    public static long getVersionCodeWithoutPlatform(Context context) {
        // Drops the fourth- to sixth-last digits of the current version code. Example: 12345678
        // keeps "12" and "678", giving 12678. Codes shorter than eight digits, including the 0
        // returned on failure, give 0.
        String fullVersion = String.valueOf(getCurrentVersionCode(context));
        if (TextUtils.isEmpty(fullVersion) || fullVersion.length() < 8) {
            return INVALID_VERSION_CODE;
        }
        String appVersion = fullVersion.substring(0, fullVersion.length() - 6)
                + fullVersion.substring(fullVersion.length() - 3);
        try {
            return Long.parseLong(appVersion);
        } catch (NumberFormatException e) {
            VisionLog.error(TAG, "NumberFormatException." + e.getMessage());
            return INVALID_VERSION_CODE;
        }
    }

    /**
     * getVersionName
     *
     * @param context context
     * @param packageName packageName
     * @return get VersionName
     */
    public static String getVersionName(Context context, String packageName) {
        // Returns the stored versionName as is, or an empty string when the package cannot be
        // read.
        Optional<PackageInfo> packageInfo = getPackageInfo(context, packageName);
        if (!packageInfo.isPresent()) {
            return EMPTY_STRING;
        }
        return packageInfo.get().versionName;
    }
}
