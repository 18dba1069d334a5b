/*
 * Static throttles that each compare the wall-clock time with a stored timestamp, return false
 * inside the window, and otherwise record the time and return true. canApply and canApplyFontClick
 * share one timestamp, and canClick and aiCanClick share another, so passing one starts the
 * other's window.
 */
package unnamed;

public class ClickThrottle {
    private static long lastApplyTime = 0;
    private static long lastClickTime = 0;
    private static long lastPauseTime = 0;

    public static boolean canClick(int i) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        // Math.abs also blocks small backward clock jumps; with i=1000, a click 300 ms after the
        // last returns false and keeps the old timestamp.
        if (Math.abs(jCurrentTimeMillis - lastClickTime) < i) {
            return false;
        }
        lastClickTime = jCurrentTimeMillis;
        return true;
    }

    public static boolean canClick() {
        return canClick(1000);
    }

    public static boolean canApply() {
        long jCurrentTimeMillis = System.currentTimeMillis();
        if (Math.abs(jCurrentTimeMillis - lastApplyTime) < 3000L) {
            return false;
        }
        lastApplyTime = jCurrentTimeMillis;
        return true;
    }

    public static boolean canApplyFontClick() {
        long jCurrentTimeMillis = System.currentTimeMillis();
        if (Math.abs(jCurrentTimeMillis - lastApplyTime) < 2000L) {
            return false;
        }
        lastApplyTime = jCurrentTimeMillis;
        return true;
    }

    public static boolean canPauseOrResume() {
        long jCurrentTimeMillis = System.currentTimeMillis();
        if (Math.abs(jCurrentTimeMillis - lastPauseTime) < 400L) {
            return false;
        }
        lastPauseTime = jCurrentTimeMillis;
        return true;
    }

    /**
     * Zeroing lets the next apply check pass at once.
     */
    public static void sLastApplyTimeReset() {
        lastApplyTime = 0L;
    }

    public static void sLastClickTimeReset() {
        lastClickTime = 0L;
    }

    public static boolean aiCanClick() {
        return canClick();
    }
}
