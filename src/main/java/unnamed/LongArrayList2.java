/*
 * Stores longs in a backing array that grows on demand, with size counting the leading slots in
 * use. add doubles the array when it is full, while addAll grows it once to at least the needed
 * length. get checks the index against size rather than capacity, and toArray returns a copy
 * trimmed to size.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;

import java.util.Arrays;

/** A growable list of primitive longs. */
@UnstableApi
public final class LongArrayList2 {

    private long[] values;
    private int size;

    public LongArrayList2() {
        this(32);
    }

    public LongArrayList2(int capacity) {
        values = new long[capacity];
    }

    public void add(long value) {
        if (size == values.length) {
            values = Arrays.copyOf(values, size * 2);
        }
        values[size++] = value;
    }

    public void addAll(long[] values) {
        int requiredCapacity = size + values.length;
        if (requiredCapacity > this.values.length) {
            // Grows to the larger of double the length and the exact need. With length 32 and size
            // 30, adding 10 values grows it to 64, and adding 100 values grows it to 130.
            this.values = Arrays.copyOf(this.values, Math.max(this.values.length * 2, requiredCapacity));
        }
        System.arraycopy(values, 0, this.values, size, values.length);
        size = requiredCapacity;
    }

    public long get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Invalid index " + index + ", size is " + size);
        }
        return values[index];
    }

    public int size() {
        return size;
    }

    public long[] toArray() {
        return Arrays.copyOf(values, size);
    }
}
