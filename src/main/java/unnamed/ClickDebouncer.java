package unnamed;

import android.util.LruCache;
import android.view.MenuItem;
import android.view.View;

public class ClickDebouncer {
    /**
     * Holds the last accepted click time in milliseconds for at most 10 keys. An evicted key
     * counts as a first click again.
     */
    private static final LruCache<Integer, Long> lastClickTimes = new LruCache<>(10);

    public static boolean isDoubleClick(View view) {
        // A null view counts as a repeat, so callers ignore the click.
        if (view == null) {
            return true;
        }
        Integer valueOf = Integer.valueOf(view.getId());
        LruCache<Integer, Long> lruCache = lastClickTimes;
        Long l = lruCache.get(valueOf);
        long nanoTime = System.nanoTime() / 1000000;
        if (l != null) {
            // A rejected click leaves the stored time alone, so the window runs from the last
            // accepted click. With clicks at 0, 500 and 900 ms, the click at 500 is rejected and
            // the one at 900 is accepted.
            if (nanoTime - l.longValue() <= 800L) {
                return true;
            }
            lruCache.put(valueOf, Long.valueOf(nanoTime));
            return false;
        }
        lruCache.put(valueOf, Long.valueOf(nanoTime));
        return false;
    }

    private static boolean setDoubleClick(boolean z, Integer num, int i) {
        LruCache<Integer, Long> lruCache = lastClickTimes;
        boolean z2 = false;
        Long l = lruCache.get(num);
        long nanoTime = System.nanoTime() / 1000000;
        if (l != null) {
            if (nanoTime - l.longValue() <= i) {
                z2 = z;
            } else {
                lruCache.put(num, Long.valueOf(nanoTime));
            }
            return z2;
        }
        lruCache.put(num, Long.valueOf(nanoTime));
        return false;
    }

    public static boolean isDoubleClick(MenuItem menuItem) {
        boolean z = true;
        if (menuItem != null) {
            // Menu items are keyed by hashCode, in the same cache as view ids.
            z = setDoubleClick(true, Integer.valueOf(menuItem.hashCode()), 800);
        }
        return z;
    }
}
