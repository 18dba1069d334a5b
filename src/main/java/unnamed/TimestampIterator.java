package unnamed;

import androidx.media3.common.util.UnstableApi;

/**
 * An iterator for sample timestamps in microseconds.
 */
@UnstableApi
public interface TimestampIterator {
    /**
     * Creates a copy of this iterator.
     */
    TimestampIterator copyOf();

    /**
     * Returns the last timestamp; by default an unset value.
     */
    default long getLastTimestampUs() {
        // Long.MIN_VALUE + 1, the value media3 uses as C.TIME_UNSET. Callers must check for it
        // before doing arithmetic.
        return -9223372036854775807L;
    }

    /**
     * Returns whether there are more timestamps.
     */
    boolean hasNext();

    /**
     * Returns the next timestamp.
     */
    long next();
}
