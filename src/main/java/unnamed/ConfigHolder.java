/*
 * Keeps a static tag string, initially empty, and two status checks that both return false.
 */
package unnamed;

/**
 * 持有配置的内存类
 */
public final class ConfigHolder {

    private static String tag = "";

    public static String getTag() {
        return tag;
    }

    public static void setTag(String paramAppConfig) {
        tag = paramAppConfig;
    }

    /**
     * Only briefly takes the class lock before answering.
     */
    public static boolean isSyncing() {
        synchronized (ConfigHolder.class) {
        }
        return false;
    }

    public static boolean isEnabled() {
        return false;
    }
}
