/*
 * Orders TimedRecord objects by ascending timestamp, and one shared instance is exposed through
 * INSTANCE.
 */
package unnamed;

import java.util.Comparator;

final class TimestampComparator implements Comparator {

    static final TimestampComparator INSTANCE = new TimestampComparator();

    private TimestampComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        TimedRecord second = (TimedRecord) obj2;
        // Long.compare avoids the overflow that subtracting two long timestamps could cause.
        // Objects that are not TimedRecord throw ClassCastException.
        return Long.compare(((TimedRecord) obj).timestamp, second.timestamp);
    }
}
