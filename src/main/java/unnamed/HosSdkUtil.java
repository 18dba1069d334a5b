/*
 * Finds which of two on-device manager services is installed and derives the matching service pair
 * or content-provider URI. The probe order depends on the magic API level, which is read through a
 * system-properties class chosen in the static initializer and called by invokeStaticGet. At level
 * 38 or above the com.hihonor.id service is tried first; below it the com.hihonor.servicecenter
 * service is tried first. Each probe asks PackageManager to resolve an explicit intent, and when
 * neither resolves the results are empty strings.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.hihonor.hos.confusion.AppLogger;

public final class HosSdkUtil {

    // Class whose static get(String, String) is used to read system properties
    @NotNull
    public static String propertyClassName;

    /**
     * Created in the static block; the class has no instance fields, so every method works only
     * from its arguments and the static property class name.
     */
    @NotNull
    public static final HosSdkUtil instance;

    /**
     * Returns a pair with the service action first and the package name second.
     */
    @NotNull
    public final Pair<String, String> resolveHosService(@NotNull Context context) {
        String packageName;
        String serviceName;
        // The level is read once per call and only decides probe order; each isServiceExists call
        // queries PackageManager and logs a miss.
        boolean isApiLevelAtLeast38 = this.isApiLevelAtLeast38();
        String serviceCenterPackage = "com.hihonor.servicecenter";
        String hosManagerServiceAction = "com.hihonor.servicecenter.HosManagerService";
        // Example: on a device with both services at level 40 the result is
        // (com.hihonor.mms.MMSHosManagerService, com.hihonor.id); at level 37 the same device
        // yields the servicecenter pair.
        if (isApiLevelAtLeast38) {
            String mmsHosManagerServiceAction = "com.hihonor.mms.MMSHosManagerService";
            if (this.isServiceExists(context, mmsHosManagerServiceAction, "com.hihonor.id")) {
                hosManagerServiceAction = mmsHosManagerServiceAction;
                packageName = "com.hihonor.id";
                serviceName = hosManagerServiceAction;
            } else if (this.isServiceExists(context, hosManagerServiceAction, "com.hihonor.servicecenter")) {
                packageName = serviceCenterPackage;
                serviceName = hosManagerServiceAction;
            } else {
                // When neither service resolves, both elements are empty strings rather than null,
                // so callers must test for emptiness.
                serviceName = "";
                packageName = "";
            }
        } else if (this.isServiceExists(context, hosManagerServiceAction, "com.hihonor.servicecenter")) {
            packageName = serviceCenterPackage;
            serviceName = hosManagerServiceAction;
        } else {
            String mmsHosManagerServiceAction = "com.hihonor.mms.MMSHosManagerService";
            if (this.isServiceExists(context, mmsHosManagerServiceAction, "com.hihonor.id")) {
                serviceName = mmsHosManagerServiceAction;
                packageName = "com.hihonor.id";
            } else {
                serviceName = "";
                packageName = "";
            }
        }

        return new Pair<>(serviceName, packageName);
    }

    /**
     * Uses the same probe order as resolveHosService but maps the service it finds to that
     * service's provider URI, each ending in a slash.
     */
    @NotNull
    public final String getCommonProviderUri(@Nullable Context context) {
        // A null context returns an empty string after logging and never reads the API level.
        if (context == null) {
            HosLogger logger = HosLogger.INSTANCE;
            String message = "getCommonProviderUri context is null";
            logger.logError(message);
            return "";
        } else {
            String uri;
            if (this.isApiLevelAtLeast38()) {
                String action = "com.hihonor.mms.MMSHosManagerService";
                String packageName = "com.hihonor.id";
                if (this.isServiceExists(context, action, packageName)) {
                    uri = "content://com.hihonor.mms.provider.MMSHosCommonProvider/";
                } else {
                    action = "com.hihonor.servicecenter.HosManagerService";
                    String serviceCenterPackage = "com.hihonor.servicecenter";
                    if (this.isServiceExists(context, action, serviceCenterPackage)) {
                        uri = "content://com.hihonor.hosmananger.provider.HosCommonProvider/";
                    } else {
                        uri = "";
                    }
                }
            } else {
                String action = "com.hihonor.servicecenter.HosManagerService";
                String packageName = "com.hihonor.servicecenter";
                if (this.isServiceExists(context, action, packageName)) {
                    uri = "content://com.hihonor.hosmananger.provider.HosCommonProvider/";
                } else {
                    action = "com.hihonor.mms.MMSHosManagerService";
                    String idPackage = "com.hihonor.id";
                    if (this.isServiceExists(context, action, idPackage)) {
                        uri = "content://com.hihonor.mms.provider.MMSHosCommonProvider/";
                    } else {
                        uri = "";
                    }
                }
            }

            return uri;
        }
    }

    /**
     * Returns the ro.build.magic_api_level property as a string, timing and logging the lookup.
     */
    public final String getMagicApiLevel() {
        String propertyName = "ro.build.magic_api_level";
        String defaultValue = "0";
        String apiLevel = defaultValue;
        try {
            long startTime = System.currentTimeMillis();
            // invokeStaticGet returns null on any handled reflective failure, so apiLevel can
            // become null here; isApiLevelAtLeast38 treats null as 0.
            apiLevel = (String) invokeStaticGet(propertyClassName, new Class[]{String.class, String.class},
                    new Object[]{propertyName, defaultValue});
            long endTime = System.currentTimeMillis();
            HosLogger.INSTANCE.logInfo("getSystemProperty propertyName:%s , %s, time:%s", propertyName, apiLevel,
                    endTime - startTime);
        } catch (Throwable e) {
            Object[] args = new Object[1];
            args[0] = new Object[]{propertyName};
            AppLogger.INSTANCE.logException(e, StringFormatter.concat("log_hos_sdk->", "getSystemProperty propertyName:%s"), args);
        }

        return apiLevel;
    }

    /**
     * Example: "38" or "40" gives true; "37", null or "abc" gives false, because parseInt throws
     * NumberFormatException for non-numeric text and the catch leaves the flag false.
     */
    public final boolean isApiLevelAtLeast38() {
        boolean flag = false;

        try {
            String level = getMagicApiLevel();
            int apiLevel;
            if (level != null) {
                apiLevel = Integer.parseInt(level);
            } else {
                apiLevel = 0;
            }
            HosLogger.INSTANCE.logError("isApiLevel38 = " + apiLevel);
            if (apiLevel >= 38) {
                flag = true;
            }
        } catch (Exception e) {
            HosLogger.INSTANCE.logWarning(e.getMessage());
        }

        return flag;
    }

    // Reflectively calls the static "get" method of the given class
    public final Object invokeStaticGet(String className, Class<?>[] types, Object[] args) {
        Class<?> clazz;
        Method method;
        // Mismatched counts return null before any reflection. Every later handled failure also
        // returns null, so callers cannot tell a failure from a get that returned null.
        if (types.length != args.length) {
            return null;
        }

        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            AppLogger.INSTANCE.logError(StringFormatter.concat("log_hos_sdk->", "invokeStaticFun " + e), new Object[0]);
            clazz = null;
        }

        if (clazz == null) {
            return null;
        }
        try {
            method = clazz.getDeclaredMethod("get", Arrays.copyOf(types, types.length));
        } catch (NoSuchMethodException e) {
            AppLogger.INSTANCE.logError(StringFormatter.concat("log_hos_sdk->", "invokeStaticFun " + e), new Object[0]);
            method = null;
        }

        Object object;
        if (method != null) {
            try {
                // Passing the Class object as receiver works for a static method, whose receiver
                // is ignored; a non-static get would raise IllegalArgumentException, which is
                // logged and gives null.
                object = method.invoke(clazz, Arrays.copyOf(args, args.length));
            } catch (IllegalAccessException e) {
                AppLogger.INSTANCE.logError(StringFormatter.concat("log_hos_sdk->", "invokeStaticFun " + e), new Object[0]);
                return null;
            } catch (IllegalArgumentException e) {
                AppLogger.INSTANCE.logError(StringFormatter.concat("log_hos_sdk->", "invokeStaticFun " + e), new Object[0]);
                return null;
            } catch (InvocationTargetException e) {
                AppLogger.INSTANCE.logError(StringFormatter.concat("log_hos_sdk->", "invokeStaticFun " + e), new Object[0]);
                return null;
            }
        } else {
            object = null;
        }
        return object;
    }

    /**
     * True only when PackageManager resolves a service for this action restricted to this package,
     * with flags 0. A null context logs and returns false instead of throwing.
     */
    public final boolean isServiceExists(Context context, String action, String packageName) {
        boolean isExist = false;
        if (context != null) {
            Intent intent = new Intent(action);
            intent.setPackage(packageName);
            if (context.getPackageManager().resolveService(intent, 0) == null) {
                HosLogger.INSTANCE.logError(StringFormatter.concat("service is not exist ", packageName));
            } else {
                isExist = true;
            }
        } else {
            HosLogger.INSTANCE.logError("context is null");
            isExist = false;
        }
        return isExist;
    }

    static {
        // The singleton is assigned before the class probe, so it exists whichever property class
        // is chosen.
        HosSdkUtil util = new HosSdkUtil();
        instance = util;
        try {
            // Prefers com.hihonor.android.os.SystemPropertiesEx when it loads and otherwise uses
            // android.os.SystemProperties; getMagicApiLevel calls get(String, String) on whichever
            // is chosen.
            Class.forName("com.hihonor.android.os.SystemPropertiesEx");
            propertyClassName = "com.hihonor.android.os.SystemPropertiesEx";
        } catch (ClassNotFoundException e) {
            HosLogger.INSTANCE.logWarning("HosSdkUtil " + e);
            propertyClassName = "android.os.SystemProperties";
        }
    }
}
