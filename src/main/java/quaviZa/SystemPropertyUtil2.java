package quaviZa;

import com.dorbebex.cloudLink.baseUtils.CloudLog;

/**
 * Reads system properties through the vendor SystemPropertiesEx class or the AOSP SystemProperties class.
 */

public class SystemPropertyUtil2 {
    public static String systemPropertiesClass = "";


    static {
        // Resolved once, at class load: the vendor SystemPropertiesEx class if it exists,
        // otherwise android.os.SystemProperties.
        String vendor = DeviceUtils.getVendor();
        systemPropertiesClass = "com." + vendor + ".android.os.SystemPropertiesEx";
        try {
            Class.forName(systemPropertiesClass);
        } catch (ClassNotFoundException e) {
            systemPropertiesClass = "android.os.SystemProperties";
        }
    }


    /**
     * get system property
     *
     * @param key property key
     * @param defaultValue value returned when the property cannot be read
     */
    public static String getSystemProperty(String key, String defaultValue) {
        // defaultValue is passed to get and is also returned when reflection fails or returns
        // something other than a String.
        String result = defaultValue;
        try {
            long startTime = System.currentTimeMillis();
            Object object = ReflectUtils.invokeStaticMethod(
                    systemPropertiesClass, "get",
                    new Class[] {String.class, String.class},
                    new Object[] {key, defaultValue});
            if (object instanceof String) {
                result = (String) object;
            }
            CloudLog.d("HnFrameworkUtils->", "getSystemProperty cost time : %s, %s, %s",
                    System.currentTimeMillis() - startTime, key, result);
        } catch (Exception e) {
            CloudLog.e("HnFrameworkUtils->", "getSystemProperty error : " + key, e);
        }
        return result;
    }
}
