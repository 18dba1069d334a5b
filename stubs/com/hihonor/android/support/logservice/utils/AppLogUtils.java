// Stand-in for the support SDK's log-service helper AppLogUtils (com.hihonor.android.support.logservice,
// served by no registry): the reflective static call, the system versions and device model its callers
// read, and the names a log upload goes by.
package com.hihonor.android.support.logservice.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemProperties;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class AppLogUtils {
    private AppLogUtils() {
    }

    /** Calls the public static method of the named class; reflection errors reach the caller. */
    public static Object invokeStaticFun(String className, String methodName, Class<?>[] paramTypes, Object[] args)
            throws ReflectiveOperationException {
        Method method = Class.forName(className).getMethod(methodName, paramTypes);
        return method.invoke(null, args);
    }

    /** Android release, e.g. "15". */
    public static String getSystemVer() {
        return Build.VERSION.RELEASE;
    }

    /** The ROM build shown in the settings. */
    public static String getSystemRomVer() {
        return Build.DISPLAY;
    }

    /** The MagicOS version property, empty where the system has none. */
    public static String getMagicUIVer() {
        return SystemProperties.get("ro.build.version.magic", "");
    }

    /** The device model, e.g. "ANY-AN00". */
    public static String getModel() {
        return Build.MODEL;
    }

    /** The app's package and version name, as "package_versionName". */
    public static String appVersionWithPkgName(Context context) {
        if (context == null) {
            return "";
        }
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
        return context.getPackageName() + "_" + versionName;
    }

    /** A log upload's file name: "package_model_yyyyMMddHHmmss" (the package "log" without a context). */
    public static String generatorLogFileName(Context context) {
        String pkg = context == null ? "log" : context.getPackageName();
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date());
        return (pkg + "_" + getModel() + "_" + time).replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
