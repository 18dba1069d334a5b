/*
 * Growable list of primitive longs that avoids boxing. It doubles its backing array when full and
 * supports append, indexed read and copying out.
 */
package unnamed;

import java.util.Arrays;

public final class LongArrayList {
    private long[] values;
    private int count;

    public LongArrayList() {
        this(32);
    }


    public LongArrayList(int i) {
        values = new long[i];
    }

    public void add(long value) {
        if (count == values.length) {
            // Doubles capacity, so with the default of 32 the 33rd add grows the array to 64.
            values = Arrays.copyOf(values, 2 * count);
        }
        values[count++] = value;
    }


    public long get(int index) {
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException(
                    "Invalid index " + index + ", size is " + count
            );
        }
        return values[index];
    }


    public int size() {
        return count;
    }


    public long[] toArray() {
        // Copies only the first count elements, so spare capacity is not returned.
        return Arrays.copyOf(values, count);
    }
}
