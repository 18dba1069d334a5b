// Stand-in for the intelligence-analytics SDK's property reader
// (com.hihonor.intellianalytics.utils.properties): android.os.SystemProperties.
package com.hihonor.intellianalytics.utils.properties;

import android.os.SystemProperties;

public final class SystemPropertiesUtils {
    private SystemPropertiesUtils() {
    }

    public static String getProp(String key, String def) {
        return SystemProperties.get(key, def);
    }
}
