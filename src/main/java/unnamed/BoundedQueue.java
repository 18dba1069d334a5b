/*
 * Keeps at most ten JsTarget items in arrival order and evicts the oldest when the queue is full.
 * Each enqueued item is numbered from a running counter. Every method locks on one private object,
 * so checks, removals and additions never interleave.
 */
package unnamed;

import androidx.annotation.VisibleForTesting;

import java.util.Iterator;
import java.util.LinkedList;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class BoundedQueue {

    /* Maximum number of items held at a time. When this limit is reached, the oldest item in the queue is evicted. */
    private static final int ENQUEUED_ITEM_LIMIT = 10;
    private final Object lock = new Object();
    private final LinkedList queue = new LinkedList();
    @VisibleForTesting
    int nextId;

    public final boolean contains(JsTarget JsTarget) {
        synchronized (this.lock) {
            if (this.queue.contains(JsTarget)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Removes at most one item: the first one that is not equal to the argument but shares its
     * key. The measurement settings choose between key and alternate key. With the alternate key
     * in use and deduplication disabled, nothing is removed and the method returns false.
     */
    public final boolean removeDuplicate(JsTarget JsTarget) {
        synchronized (this.lock) {
            Iterator it = this.queue.iterator();
            while (it.hasNext()) {
                JsTarget bundleToCompare = (JsTarget) it.next();
                if (!ServiceLocator4.getMeasurementBridge().getSettings().useAlternateKey()) {
                    if (!JsTarget.equals(bundleToCompare) && bundleToCompare.getKey().equals(JsTarget.getKey())) {
                        it.remove();
                        return true;
                    }
                } else if (!ServiceLocator4.getMeasurementBridge().getSettings().isDeduplicationDisabled() &&
                        !JsTarget.equals(bundleToCompare) &&
                        bundleToCompare.getAlternateKey().equals(JsTarget.getAlternateKey())) {
                    it.remove();
                    return true;
                }
            }
            return false;
        }
    }

    public final void enqueue(JsTarget JsTarget) {
        synchronized (this.lock) {
            if (this.queue.size() >= ENQUEUED_ITEM_LIMIT) {
                int size = this.queue.size();
                // Sizes the builder for the 30-character prefix plus the digits of size. For
                // example, size 10 gives a capacity of 32.
                int msgLength = String.valueOf(size).length() + 30;
                StringBuilder sb = new StringBuilder(msgLength);
                sb.append("Queue is full, current size = ").append(size);
                String msg = sb.toString();
                int level = AdLog.DEFAULT_VALUE;
                Log2.warn(msg);
                this.queue.remove(0);
            }
            // The index is read before the increment, so the first item gets 0, the next gets 1,
            // and so on.
            int queueIndex = this.nextId;
            this.nextId++;
            JsTarget.setQueueIndex(queueIndex);
            JsTarget.onEnqueued();
            this.queue.add(JsTarget);
        }
    }
}
