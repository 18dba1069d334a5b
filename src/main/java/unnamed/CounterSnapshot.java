/*
 * Plain mutable holder for a count, a timestamp and an index.
 */
package unnamed;

public final class CounterSnapshot {

    public int count;
    public long timestamp;
    public int index;
}
