/*
 * Debounces clicks with one static timestamp shared by every caller; only accepted clicks move the
 * timestamp.
 */
package unnamed;

public class FastClickUtils {
    private static long lastClickTime = 0;

    public static boolean isFastClick() {
        return isFastClick(500);
    }

    public static boolean isFastClick(long intervalTime) {
        long currentTime = System.currentTimeMillis();
        if (currentTime <= lastClickTime) {
            lastClickTime = currentTime;
            return false;
        }
        // With interval 500 and last accepted 1000, a call at 1300 returns true and leaves 1000,
        // so a call at 1600 is accepted.
        if (currentTime - lastClickTime > intervalTime) {
            lastClickTime = currentTime;
            return false;
        }
        return true;
    }
}
