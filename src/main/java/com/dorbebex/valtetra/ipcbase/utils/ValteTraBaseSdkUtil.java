/*
 * Static helpers that check which IPC service packages are installed by resolving services through
 * PackageManager, and that read a system property through reflection. The static initializer
 * settles the properties class once: the class named by CLASS_NAME_SYSTEM_PROPERTIES_EX if it
 * loads, and otherwise android.os.SystemProperties. getSystemProperty reads through that class
 * using invokeStaticFun, and isApiLevel38 builds on getSystemProperty. getCommonProviderUri and
 * getServicePackageName turn isServiceExist checks into a content URI or a package name, and
 * return an empty string or a fallback package when nothing resolves.
 */
package com.dorbebex.valtetra.ipcbase.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import unnamed.ErrorLogger;
import unnamed.ExceptionLogger2;

public class ValteTraBaseSdkUtil {
    private static final String TAG = "ValteTraBaseSdkUtil";
    /**
     * Not final, because the static block may replace it; every reflective property read uses
     * whatever value it holds after class initialization.
     */
    private static String CLASS_NAME_SYSTEM_PROPERTIES_EX = "com.hihonor.android.os.SystemPropertiesEx";
    
    private static final int API_LEVEL_38 = 38;
    
    private static final String METHOD_NAME_GET = "get";
    
    static {
        // Loading the class here, during class initialization, decides once which properties class
        // later reads will use.
        try {
            Class.forName(CLASS_NAME_SYSTEM_PROPERTIES_EX);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "HosBaseSdkUtil " + e);
            CLASS_NAME_SYSTEM_PROPERTIES_EX = "android.os.SystemProperties";
        }
        Log.i(TAG, "static.." + CLASS_NAME_SYSTEM_PROPERTIES_EX);
    }
    
    
    /**
     * Checks the first service before the second. "0" and "1" name the service that resolved, and
     * "-1" means neither did.
     */
    private static String chooseMMSFirst(Context context) {
        if (isServiceExist(context, "com.hihonor.mms.MMSHosManagerService", "com.hihonor.id")) {
            return "0";
        }
        if (isServiceExist(context, "com.hihonor.servicecenter.HosManagerService", "com.hihonor.servicecenter")) {
            return "1";
        }
        return "-1";
    }
    
    /**
     * Returns the same codes as chooseMMSFirst but checks in the opposite order, so when both
     * services exist it returns "1".
     */
    private static String chooseServiceCenterFirst(Context context) {
        if (isServiceExist(context, "com.hihonor.servicecenter.HosManagerService", "com.hihonor.servicecenter")) {
            return "1";
        }
        if (isServiceExist(context, "com.hihonor.mms.MMSHosManagerService", "com.hihonor.id")) {
            return "0";
        }
        return "-1";
    }
    
    
    public static String getCommonProviderUri(Context context) {
        if (context == null) {
            Log.i(TAG, "getCommonProviderUri context is null");
            return "";
        }
        String hosManagerType = "";
        // getHosManagerType returns "0", so chooseMMSFirst decides the result here; the API-level
        // check and chooseServiceCenterFirst are reached only for any other value.
        if ("0".equals(getHosManagerType())) {
            hosManagerType = chooseMMSFirst(context);
        } else {
            if (isApiLevel38()) {
                hosManagerType = chooseMMSFirst(context);
            } else {
                hosManagerType = chooseServiceCenterFirst(context);
            }
        }
        // Maps the chosen code to a provider URI. "-1" falls through to the empty string, which is
        // the same result as a null context above.
        if ("0".equals(hosManagerType)) {
            return "content://com.hihonor.mms.provider.MMSHosCommonProvider/";
        }
        if ("1".equals(hosManagerType)) {
            return "content://com.hihonor.hosmananger.provider.HosCommonProvider/";
        }
        return "";
    }
    
    
    private static String getHosManagerType() {
        return "0";
    }
    
    /**
     * 获取提供 IPC 服务的包名
     *
     * @param context context
     * @return 服务包名
     */
    public static String getServicePackageName(Context context) {
        // Returns the valtetra package only when its IPC service resolves. Otherwise, including
        // on an exception, the awareness package is returned.
        try {
            if (isServiceExist(context, "com.dorbebex.valtetra.ipcserver.IPCServerService", "com.dorbebex.valtetra")) {
                return "com.dorbebex.valtetra";
            }
        } catch (Exception e) {
            Log.e(TAG, "getTargetPackageName is error");
            return "com.hihonor.awareness";
        }
        
        return "com.hihonor.awareness";
    }
    
    
    
    /**
     * filesTmp starts as defaultValue, so a thrown error returns the default; if invokeStaticFun
     * returns null without throwing, null is returned.
     */
    private static String getSystemProperty(String propertyName, String defaultValue) {
        String filesTmp = defaultValue;
        try {
            long start = System.currentTimeMillis();
            // Calls the static get(String, String) on the class chosen at initialization; the
            // elapsed time is only logged.
            filesTmp = (String) invokeStaticFun(CLASS_NAME_SYSTEM_PROPERTIES_EX, METHOD_NAME_GET,
                    new Class[] {String.class, String.class}, new Object[] {propertyName, defaultValue});
            long time = System.currentTimeMillis() - start;
            Log.d(TAG, "getSystemProperty propertyName: "
                    + propertyName + "  filesTmp: " + filesTmp + " time: " + time);
        } catch (Throwable e) {
            Log.e(TAG, "propertyName: " + propertyName + "error: " + e + "..." + filesTmp + "..." + "CLASS_NAME_SYSTEM_PROPERTIES_EX==" + CLASS_NAME_SYSTEM_PROPERTIES_EX + "..." + METHOD_NAME_GET);
        }
        return filesTmp;
    }
    
    public static String getVersionCode() {
        return String.valueOf(100100);
    }
    
    /**
     * Returns null without throwing when the type or value array is null, when their lengths
     * differ, when the class or method is not found, or when invocation fails; getDeclaredMethod
     * finds only methods declared on that class itself.
     */
    private static Object invokeStaticFun(String className, String funName, Class[] paramsTypes, Object[] params) {
        if (paramsTypes == null || params == null || paramsTypes.length != params.length) {
            return null;
        }
        
        Class<?> clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "invokeStaticFun " + e);
        }
        if (clazz == null) {
            return null;
        }
        
        Method method = null;
        try {
            method = clazz.getDeclaredMethod(funName, paramsTypes);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "invokeStaticFun " + e);
        }
        if (method == null) {
            return null;
        }
        
        try {
            // Method.invoke ignores the receiver for a static method, so the Class object passed
            // here has no effect.
            return method.invoke(clazz, params);
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            ErrorLogger.logError(e, "invokeStaticFun ", TAG);
            return null;
        }
    }
    
    public static Boolean isApiLevel38() {
        try {
            String api = getSystemProperty("ro.build.magic_api_level", "0");
            Log.i(TAG, "isApiLevel38 = " + api);
            // Parses ro.build.magic_api_level. "38" or higher gives true and the default "0" gives
            // false; a non-numeric value throws, is logged, and ends as false.
            return Integer.parseInt(api) >= API_LEVEL_38;
        } catch (Exception e) {
            ExceptionLogger2.logError(e, new StringBuilder(""), TAG);
        }
        return false;
    }
    
    private static Boolean isServiceExist(Context context, String action, String packageName) {
        Log.i(TAG, "isServiceExist");
        if (context == null) {
            Log.i(TAG, "context is null");
            return false;
        }
        // Resolves an intent bound to one package for the action; a null ResolveInfo means that
        // package has no matching service.
        Intent service = new Intent(action);
        service.setPackage(packageName);
        PackageManager pm = context.getPackageManager();
        ResolveInfo info = pm.resolveService(service, 0);
        if (info == null) {
            Log.i(TAG, "service is not exist packageName==" + packageName + "action==" +
                    action);
            return false;
        }
        return true;
    }
    
}
