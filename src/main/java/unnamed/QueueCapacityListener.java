/*
 * Applies the default_queue_capacity entry of a configuration map to the store's cache size.
 */
package unnamed;

import java.util.Map;

/**
 * Listen to queue capacity change of SettingsStore
 */
public final class QueueCapacityListener implements MapCallback {

    private final SettingsStore queue;

    QueueCapacityListener(SettingsStore queue) {
        this.queue = queue;
    }

    @Override
    public final void configure(Map map) {
        String capacity = (String) map.get("default_queue_capacity");
        if (capacity != null) {
            // Parsed as a float and truncated, so "12.7" sets 12; a non-numeric string throws
            // NumberFormatException, and values at or below zero are ignored.
            int capacity1 = Float.valueOf(capacity).intValue();
            if (capacity1 > 0) {
                // apply queue capacity
                queue.setCacheSize(capacity1);
            }
        }
    }
}
