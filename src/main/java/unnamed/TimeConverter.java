/*
 * Turns a millisecond stream timestamp into a local time value.
 */
package unnamed;

public interface TimeConverter {
    long toLocalTime(long streamTimestampMs);
}
