/*
 * Rejects repeated taps by storing, per key, the last accepted click time in milliseconds in a
 * shared LRU cache of ten entries. Views are keyed by id and menu items by hash code, both with an
 * 800 ms window. A repeat inside the window is rejected without refreshing the stored time.
 */
package unnamed;

import android.util.LruCache;
import android.view.MenuItem;
import android.view.View;

public class ClickDebouncer {
    /**
     * Once more than ten keys are tracked, the least recently used one is evicted; views with the
     * same id share one timer.
     */
    private static final LruCache<Integer, Long> lastClickTimes = new LruCache<>(10);

    public static boolean isDoubleClick(View view) {
        if (view == null) {
            // A null view counts as a repeat, so the caller ignores the click.
            return true;
        }
        Integer key = Integer.valueOf(view.getId());
        LruCache<Integer, Long> lruCache = lastClickTimes;
        Long lastTime = lruCache.get(key);
        // Monotonic nanoseconds converted to milliseconds, so changes to the wall clock have no
        // effect.
        long nanoTime = System.nanoTime() / 1000000;
        if (lastTime != null) {
            // Example: stored 1000, now 1700 gives 700 <= 800, so it is a repeat; 1000 is kept,
            // and a click at 1801 is accepted.
            if (nanoTime - lastTime.longValue() <= 800L) {
                return true;
            }
            lruCache.put(key, Long.valueOf(nanoTime));
            return false;
        }
        lruCache.put(key, Long.valueOf(nanoTime));
        return false;
    }

    /**
     * Returns resultIfRepeat for a hit within intervalMs, and leaves the stored time unchanged on
     * a hit.
     */
    private static boolean setDoubleClick(boolean resultIfRepeat, Integer key, int intervalMs) {
        LruCache<Integer, Long> lruCache = lastClickTimes;
        boolean repeat = false;
        Long lastTime = lruCache.get(key);
        long nanoTime = System.nanoTime() / 1000000;
        if (lastTime != null) {
            if (nanoTime - lastTime.longValue() <= intervalMs) {
                repeat = resultIfRepeat;
            } else {
                lruCache.put(key, Long.valueOf(nanoTime));
            }
            return repeat;
        }
        lruCache.put(key, Long.valueOf(nanoTime));
        return false;
    }

    public static boolean isDoubleClick(MenuItem menuItem) {
        boolean repeat = true;
        if (menuItem != null) {
            repeat = setDoubleClick(true, Integer.valueOf(menuItem.hashCode()), 800);
        }
        return repeat;
    }
}
