// Stand-in for the vendor framework's SystemPropertiesEx (com.hihonor.android.os): reads and writes
// system properties through android.os.SystemProperties.
package com.hihonor.android.os;

import android.os.SystemProperties;

public final class SystemPropertiesEx {
    private SystemPropertiesEx() {
    }

    public static String get(String key) {
        return SystemProperties.get(key);
    }

    public static String get(String key, String def) {
        return SystemProperties.get(key, def);
    }

    public static String getString(String key, String def) {
        return SystemProperties.get(key, def);
    }

    public static int getInt(String key, int def) {
        return SystemProperties.getInt(key, def);
    }

    public static long getLong(String key, long def) {
        return SystemProperties.getLong(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return SystemProperties.getBoolean(key, def);
    }

    public static void set(String key, String value) {
        SystemProperties.set(key, value);
    }
}
