/*
 * Reads device facts (SDK level, brand, manufacturer and an integer API-level property), mostly
 * through reflection on a system-properties class. That class is chosen once when this class
 * loads: the vendor SystemPropertiesEx if it can be loaded, otherwise android.os.SystemProperties.
 * Both property readers go through invokeStaticFun, which returns null rather than throwing when
 * the class or method is missing or the call fails; each reader then falls back to the caller's
 * default. The brand and version checks at the end are built on these readers.
 */
package com.hihonor.iap.framework.utils;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.iap.framework.utils.logger.IapLogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.Normalizer;

/**
 * 手机系统属性工具类，获取手机系统属性
 */
public final class DeviceUtilForIapSdk {
    /**
     * Honor 品牌名
     */
    @NonNull
    public static final String HONOR = "HONOR";

    /**
     * Method names looked up by reflection; they must match static methods on the chosen class
     * with the parameter types passed at each call site.
     */
    @NonNull
    public static final String METHOD_NAME_GETINT = "getInt";
    @NonNull
    public static final String METHOD_NAME_GET = "get";

    @NonNull
    public static final String RO_BUILD_MAGIC_API_LEVEL = "ro.build.magic_api_level";

    @NonNull
    public static final String RO_PRODUCT_BRAND = "ro.product.brand";


    private static final String TAG = "DeviceUtilForIapSdk";

    /**
     * Evaluated once during static initialisation, so the choice of class is fixed for the life of
     * the process.
     */
    public static final String systemPropertiesClassName = isSystemPropertiesExAvailable() ? "com.hihonor.android.os.SystemPropertiesEx" : "android.os.SystemProperties";

    /**
     * 比对SystemProperties类是否存在
     *
     * @return 是否存在对应的类
     */
    public static boolean isSystemPropertiesExAvailable() {
        try {
            Class.forName("com.hihonor.android.os.SystemPropertiesEx");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 获取机器安卓版本号
     *
     * @return 安卓版本号
     */
    public static int getAndroidSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取魔法api版本号
     *
     * @return 魔法api版本号
     */
    public static int getMagicApiLevel() {
        return getSystemPropertyInt(RO_BUILD_MAGIC_API_LEVEL, 0);
    }

    /**
     * 获取设备品牌
     *
     * @return 设备品牌
     */
    @NonNull
    public static String getPhoneBrand() {
        return getSystemProperty(RO_PRODUCT_BRAND, "");
    }

    /**
     * getSystemProperty
     *
     * @param key key
     * @param withDef default value
     * @return 返回对应属性key的值
     */
    @NonNull
    public static String getSystemProperty(@NonNull String key, @NonNull String withDef) {
        // Starting from the default means a failed or throwing call still returns withDef.
        String filesTmp = withDef;
        try {
            filesTmp = (String) DeviceUtilForIapSdk.invokeStaticFun(systemPropertiesClassName,
                    METHOD_NAME_GET, new Class[]{String.class, String.class}, new Object[]{key, withDef});
        } catch (Throwable e) {
            IapLogUtils.printlnError(TAG, "getSystemProperty error: " + e.getMessage());
        }
        // A null result also lands here, because a missing class or method makes invokeStaticFun
        // return null. The retry goes straight to android.os.SystemProperties. For example,
        // getPhoneBrand passes "": if SystemPropertiesEx returns "", the platform class is asked,
        // and "" is returned if that also gives nothing.
        if (TextUtils.isEmpty(filesTmp)) {
            IapLogUtils.printlnInfo(TAG, "filesTmp isEmpty, getMarketingName!");
            try {
                Object obj = invokeStaticFun(
                        "android.os.SystemProperties", METHOD_NAME_GET, new Class[]{String.class, String.class}, new Object[]{key,
                                withDef});
                if (obj != null) {
                    withDef = (String) obj;
                }
            } catch (Exception e) {
                IapLogUtils.printlnError(TAG, "getMarketingName error: " + e.getMessage());
            }
            IapLogUtils.printlnError(TAG, "4.x Brand is：" + withDef);
            filesTmp = withDef;
        }
        IapLogUtils.printlnInfo(TAG, "getSystemProperty filesTmp is：" + filesTmp);
        return filesTmp;
    }

    /**
     * 获取设备对应属性值
     *
     * @param key     属性key
     * @param withDef 默认值
     * @return 属性值
     */
    public static int getSystemPropertyInt(@NonNull String key, int withDef) {
        int ret = withDef;
        try {
            // A null from invokeStaticFun fails the unboxing cast with an exception, which is
            // caught below, so ret keeps withDef.
            ret = (int) invokeStaticFun(systemPropertiesClassName,
                    METHOD_NAME_GETINT, new Class[]{String.class, int.class}, new Object[]{key, withDef});
        } catch (Throwable e) {
            IapLogUtils.printlnError(TAG, "getSystemPropertyInt error: " + e.getMessage());
        }
        return ret;
    }

    /**
     * 反射调用
     *
     * @param className   类路径
     * @param methodName  方法名称
     * @param parameter   参数类型
     * @param inObjectArr 入参数组
     * @return 调用到的返回值
     */
    public static Object invokeStaticFun(String className, String methodName, Class<?>[] parameter, Object[] inObjectArr) {
        // Mismatched or missing argument arrays return null without any reflection.
        if (parameter == null || inObjectArr == null || parameter.length != inObjectArr.length) {
            return null;
        }
        Object obj = null;
        Class<?> ownerClass = null;
        // 规范化类名，避免反射失败
        className = normalize(className);
        try {
            ownerClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            IapLogUtils.printlnError(TAG, "invokeStaticFun error: " + e.getMessage());
        }
        if (ownerClass == null) {
            return null;
        }
        Method method = null;
        try {
            // getDeclaredMethod finds only methods declared on this class itself, not inherited
            // ones.
            method = ownerClass.getDeclaredMethod(methodName, parameter);
        } catch (NoSuchMethodException e) {
            IapLogUtils.printlnError(TAG, "invokeStaticFun error: " + e.getMessage());
        }
        if (method != null) {
            try {
                // The receiver argument is ignored for a static method; any exception the target
                // throws arrives wrapped in an InvocationTargetException and is logged, leaving
                // obj null.
                obj = method.invoke(ownerClass, inObjectArr);
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                IapLogUtils.printlnError(TAG, "invokeStaticFun error: " + e.getMessage());
            }
        }
        return obj;
    }

    /**
     * isHonorNewMachine
     *
     * @return whether the manufacturer is HONOR
     */
    public static boolean isHonorNewMachine() {
        try {
            // Build.MANUFACTURER is compared case-sensitively here, whereas isHonorPhone ignores
            // case.
            return TextUtils.equals(Build.MANUFACTURER, "HONOR");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * isHonorNewPhone
     *
     * @return 是否是honor新设备(支持IAP OTA的)
     */

    public static boolean isHonorNewPhone() {

        IapLogUtils.printlnInfo(TAG, "isHonorPhone = " + isHonorPhone());


        IapLogUtils.printlnInfo(TAG, "isHonorNewMachine = " + isHonorNewMachine());

        // Both the brand property and the manufacturer must be HONOR. The logging above calls both
        // checks once more, so the properties are read twice.
        return isHonorPhone() && isHonorNewMachine();
    }

    /**
     * isHonorPhone
     *
     * @return whether the device brand is HONOR
     */
    public static boolean isHonorPhone() {
        return HONOR.equalsIgnoreCase(getPhoneBrand());
    }

    /**
     * is mui 6.0 and above
     *
     * @return mui 6.0 and above return true
     */
    public static boolean isMagicUI6AndAbove() {
        // This requires Android 12 (S) or later and a magic API level of at least 33. An unset
        // property reads as 0, so the check is false on such devices.
        return isHonorPhone() &&
                getAndroidSdkInt() >= Build.VERSION_CODES.S &&
                getMagicApiLevel() >= 33;
    }

    public static String normalize(String str) {
        if (str == null) {
            return null;
        }
        return Normalizer.normalize(str, Normalizer.Form.NFC);
    }
}
