/*
 * Mutable pair of a long timestamp and an int count.
 */
package unnamed;

public final class TimestampCount {
    public long timestamp;
    public int count;

    public TimestampCount(long timestamp, int count) {
        this.timestamp = timestamp;
        this.count = count;
    }
}
