/*
 * Reads the system property ro.build.version.magic once, when the class is first loaded, and keeps
 * it in a public constant. The read goes through reflection on android.os.SystemProperties. Each
 * caught failure falls back to the given default instead of throwing.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class HonorBuildInfo {
    /**
     * Fixed for as long as the class stays loaded; a later change to the property is not picked
     * up.
     */
    public static final String magicUiVersion;

    static {
        /**
         * 获取 MAGICUI 版本号
         */
        String magicVersion = "";
        magicUiVersion = readSystemProperty("ro.build.version.magic", magicVersion);
    }

    /**
     * 使用反射获取系统属性
     * @param key 属性的键名
     * @param defaultValue 默认值（如果获取失败则使用）
     * @return 属性值或默认值
     */
    public static String readSystemProperty(String key, String defaultValue) {
        // Only the exception types listed below are caught. Any other unchecked exception
        // propagates, and during static initialization it would surface as
        // ExceptionInInitializerError.
        try {
            // 通过反射获取SystemProperties类
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            // 获取get方法（带两个参数：key和默认值）
            Method method = systemPropertiesClass.getDeclaredMethod("get", String.class, String.class);
            // 静态方法，第一个参数不使用
            return (String) method.invoke(systemPropertiesClass, key, defaultValue);

        } catch (ClassNotFoundException e) {
            LogUtil3.a("HnBuildEx", "An exception occurred while reading: MAGICUI_VERSION", true);
        } catch (NoSuchMethodException e) {
            LogUtil3.a("HnBuildEx", "An exception occurred while reading: NoSuchMethodException", true);
        } catch (IllegalAccessException e) {
            LogUtil3.a("HnBuildEx", "An exception occurred while reading: IllegalAccessException", true);
        } catch (IllegalArgumentException e) {
            LogUtil3.a("HnBuildEx", "An exception occurred while reading: IllegalArgumentException", true);
        } catch (InvocationTargetException e) {
            LogUtil3.a("HnBuildEx", "An exception occurred while reading: InvocationTargetException", true);
        } catch (ClassCastException e) {
            LogUtil3.a("HnBuildEx", "An exception occurred while reading: ClassCastException", true);
        }
        // Reached only after one of the caught exceptions, so the caller's default stands in for
        // the property value.
        return defaultValue;
    }
}
