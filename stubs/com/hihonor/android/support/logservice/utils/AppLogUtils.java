// Stand-in for the support SDK's log-service helper AppLogUtils (com.hihonor.android.support.logservice,
// served by no registry): the reflective static call and the system versions its callers read.
package com.hihonor.android.support.logservice.utils;

import android.os.Build;
import android.os.SystemProperties;

import java.lang.reflect.Method;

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
}
