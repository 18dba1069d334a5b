/*
 * Immutable pairing of an int count with a long timestamp, read back through package-private
 * getters.
 */
package unnamed;

public final class CountTimestamp {
    private final int count;
    private final long timestamp;

    CountTimestamp(int count, long timestamp) {
        this.count = count;
        this.timestamp = timestamp;
    }

    final int getCount() {
        return this.count;
    }

    final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * True only for counts 0 and 1; a negative count returns false.
     */
    public final boolean isAtMostOne() {
        return this.count == 0 || this.count == 1;
    }
}
