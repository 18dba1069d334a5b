/*
 * Static engine settings that read the app tag and the framework version from FrameworkCfg. On
 * failure they log the error and fall back instead of throwing.
 */
package unnamed;

import com.velvotia.framework.cfg.FrameworkCfg;

import java.lang.reflect.Field;

public class EngineConfig {
    public static final String DEFAULT_APP_TAG = "Engine";
    /**
     * The int product is 6,048,000, which is below 2^24, so it widens to float exactly.
     */
    public final static float WH_MAX = 2400 * 2520;
    /**
     * Set once at class load by calling getAppTag(). This is possible because DEFAULT_APP_TAG is a
     * compile-time constant and is already usable here.
     */
    public static final String APPTAG = getAppTag();
    private static int frameworkVersion = 0;

    public static String getAppTag() {
        String tag;
        try {
            tag = FrameworkCfg.getAppTag();
        } catch (Throwable t) {
            AbstractLogger logger = AbstractLogger.getInstance();
            AbstractLogger.logError(t, new StringBuilder("getAppTag error: "), logger, "Cfg");
            tag = DEFAULT_APP_TAG;
        }
        if (tag == null || tag.isEmpty()) {
            tag = DEFAULT_APP_TAG;
        }
        return tag;
    }

    public static int getFrameWorkVersion() {
        // Zero means not read yet. A failed read leaves it at zero, so the next call tries again.
        if (frameworkVersion == 0) {
            try {
                String version = FrameworkCfg.VERSION;
                Field field = FrameworkCfg.class.getField("VERSION");
                // A non-numeric VERSION throws NumberFormatException, and a non-String value
                // throws ClassCastException. Both are caught below, and the method returns 0.
                frameworkVersion = Integer.parseInt((String) field.get(null));
            } catch (Exception e) {
                AbstractLogger logger = AbstractLogger.getInstance();
                ErrorLogHelper.logError(e, new StringBuilder("getFrameWorkVersion error: "), logger, "Cfg");
            }
        }
        return frameworkVersion;
    }

    public static void setVersionCode(int versionCode) {
    }

    public static void setNetAnaLogEnabel(boolean hihonorEnabled, boolean hihonorBetaEnabled) {
    }

    public static void setHttps(boolean useHttps) {
    }
}
