/*
 * Writes debug messages through Log2 only while the SAFE_BROWSING_DEBUG flag reads true, and lets
 * callers check that same flag.
 */
package unnamed;

public final class DebugLogger {
    public static void logDebug(String str) {
        if (((Boolean) SafeBrowsingFlags.SAFE_BROWSING_DEBUG.get()).booleanValue()) {
            int flag = LogGuard.initFlag;
            Log2.debug(str);
        }
    }

    public static boolean isDebugEnabled() {
        return ((Boolean) SafeBrowsingFlags.SAFE_BROWSING_DEBUG.get()).booleanValue();
    }
}
