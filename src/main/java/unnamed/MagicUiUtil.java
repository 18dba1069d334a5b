/*
 * Works out a device UI version code once, when the class loads, and caches it in static fields.
 * initVersion first reads an SDK level from a static field of a platform build class by reflection
 * and maps it to a type code. Only if no range matched does it fall back to parsing a system
 * property string. isLollipopOrLater compares that cached level, not the Android API level.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MagicUiUtil {
    /**
     * Stays 0 when the reflected field is missing or is not an Integer.
     */
    private static int mMagicSdkInt = 0;
    /**
     * -1 means no version was detected, and it triggers the property fallback.
     */
    private static int mMagicType = -1;

    static {
        initVersion();
    }

    /**
     * Uses reflection to call the get method of SystemProperties. The first version substring that
     * matches sets the type. Unmatched text, or any exception, leaves the type unchanged.
     */
    private static void detectMagicFromProperties() {
        try {
            Class spClazz = Class.forName("android.os.SystemProperties");
            Method cacheMethod = spClazz.getDeclaredMethod("get", String.class);
            String mMagicVersion = (String) cacheMethod.invoke(spClazz, "ro.build.version.magic");
            if (mMagicVersion != null) {
                if (mMagicVersion.contains("MagicUI_3.0")) {
                    mMagicType = 30;
                } else if (mMagicVersion.contains("MagicUI_3.1")) {
                    mMagicType = 31;
                } else if (mMagicVersion.contains("MagicUI_4.0")) {
                    mMagicType = 40;
                } else if (mMagicVersion.contains("MagicUI_4.1")) {
                    mMagicType = 41;
                } else if (mMagicVersion.contains("MagicUI_5.0")) {
                    mMagicType = 50;
                }
            }
        } catch (RuntimeException e) {
            LogUtil3.log("MagicUtil", "RuntimeException getMagicType.", true);
        } catch (Exception e2) {
            LogUtil3.log("MagicUtil", "getMagicType Exception.", true);
        }
    }

    /**
     * Writes the static field directly and then returns it. A value that is not an Integer is
     * logged and ignored.
     */
    private static int readMagicSdkInt() {
        Object sdkIntObj = ReflectionUtil.readStaticField("com.hihonor.android.os.Build$VERSION", "MAGIC_SDK_INT");
        if (sdkIntObj != null) {
            try {
                mMagicSdkInt = ((Integer) sdkIntObj).intValue();
            } catch (ClassCastException e) {
                LogUtil3.log("MagicUtil", "getMAGICVersionCode is not a number", true);
            }
        }
        return mMagicSdkInt;
    }

    private static void initVersion() {
        mMagicSdkInt = readMagicSdkInt();
        if (mMagicSdkInt >= 17) {
            mMagicType = 90;
        }
        // For example, a level of 10 skips the >= 11 branch and sets 41, while a level of 6
        // matches nothing and keeps -1.
        if (mMagicSdkInt >= 11) {
            mMagicType = 50;
        } else if (mMagicSdkInt >= 10) {
            mMagicType = 41;
        } else if (mMagicSdkInt >= 9) {
            mMagicType = 40;
        } else if (mMagicSdkInt >= 8) {
            mMagicType = 31;
        } else if (mMagicSdkInt >= 7) {
            mMagicType = 30;
        }
        // The property parsing runs only when the SDK level was below 7.
        if (mMagicType == -1) {
            detectMagicFromProperties();
        }
    }

    public static boolean isLollipopOrLater() {
        return mMagicSdkInt >= 21;
    }
}
