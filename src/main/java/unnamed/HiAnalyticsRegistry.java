/*
 * Process-wide registry mapping string tags to HiAnalyticsInstance objects in a ConcurrentHashMap,
 * reached through a lazily created singleton; register, find and unregister map directly onto put,
 * get and remove.
 */
package unnamed;

import com.hihonor.hianalytics.process.HiAnalyticsInstance;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class HiAnalyticsRegistry {
    /**
     * volatile lets the double-checked locking in get() publish a fully constructed registry to
     * other threads.
     */
    private static volatile HiAnalyticsRegistry instance;
    private final ConcurrentHashMap<String, HiAnalyticsInstance> instances = new ConcurrentHashMap<>();

    public static HiAnalyticsRegistry get() {
        if (instance == null) {
            synchronized (HiAnalyticsRegistry.class) {
                if (instance == null) {
                    instance = new HiAnalyticsRegistry();
                }
            }
        }
        return instance;
    }

    public HiAnalyticsInstance findHA(String tag) {
        return this.instances.get(tag);
    }

    public HiAnalyticsInstance findHaByEmpty() {
        // Returns whichever entry the iterator yields first, unspecified when several tags exist;
        // null when empty, or if that entry is removed between next() and get().
        Iterator<String> it = this.instances.keySet().iterator();
        if (it.hasNext()) {
            return this.instances.get(it.next());
        }
        return null;
    }

    public HiAnalyticsInstance registerHA(String tag, HiAnalyticsInstance hiAnalyticsInstance) {
        // ConcurrentHashMap rejects null keys and values, so a null tag or instance throws
        // NullPointerException; the tag's previous instance, or null, is returned.
        return this.instances.put(tag, hiAnalyticsInstance);
    }

    public HiAnalyticsInstance unregisterHA(String tag) {
        return this.instances.remove(tag);
    }
}
