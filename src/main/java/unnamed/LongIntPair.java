/*
 * Immutable pair of a long value and an int count.
 */
package unnamed;

final class LongIntPair {
    public final int count;
    public final long value;

    public LongIntPair(int i, long value, int count) {
        this.value = value;
        this.count = count;
    }
}
