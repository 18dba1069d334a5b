/*
 * Reads Android system properties by reflection on android.os.SystemProperties.get and looks the
 * Method up once into a volatile field. loadLogSwitch uses this to report whether either of two
 * assert properties is true.
 */
package unnamed;

import android.util.Log;

import java.lang.reflect.Method;

public class SystemPropertyReader {

    private static volatile Method getPropertyMethod;

    private SystemPropertyReader() {
        throw new IllegalStateException("Utility class");
    }

    public static boolean loadLogSwitch() {
        boolean result;
        // Case is ignored, so panic set to TRUE with enable set to false gives true; the result is
        // false only when neither value equals true.
        String panic = get("persist.sys.assert.panic", "false");
        String keys = get("persist.sys.assert.enable", "false");
        result = "true".equalsIgnoreCase(panic) || "true".equalsIgnoreCase(keys);
        return result;
    }

    public static String get(String key, String defaultValue) {
        String value;
        try {
            if (getPropertyMethod == null) {
                synchronized (SystemPropertyReader.class) {
                    if (getPropertyMethod == null) {
                        Class<?> clazz = Class.forName("android.os.SystemProperties");
                        getPropertyMethod = clazz.getDeclaredMethod("get", String.class, String.class);
                    }
                }
            }
            value = (String) getPropertyMethod.invoke(null, key, defaultValue);
        } catch (Exception e) {
            Log.e("SystemProperty", "get sys property error", e);
            value = defaultValue;
        }
        return value;
    }

}
