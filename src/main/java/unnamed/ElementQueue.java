/*
 * Holds a fixed-capacity DrmSessionHolder array, a zero-started count, and public mutable next and
 * index fields.
 */
package unnamed;

import androidx.annotation.Nullable;

final class ElementQueue {
    public final DrmSessionHolder[] buffer;
    public int count;
    @Nullable
    public Format2 next;
    public int index;

    public ElementQueue(int capacity) {
        this.buffer = new DrmSessionHolder[capacity];
        this.count = 0;
    }
}
