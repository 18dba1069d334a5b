/*
 * Turns an EventStore's ordered ids into SubtitleOutput segments. Each id that has records becomes
 * a segment lasting until the next id, and that segment is passed to the callback.
 */
package unnamed;

import java.util.List;

public final class TimelineSlicer {
    public static void splitIntoSegments(EventStore eventStore, LongSentinel longSentinel, ValueCallback3 valueCallback3) {
        for (int i = 0; i < eventStore.getCount(); i++) {
            long idAt = eventStore.getIdAt(i);
            List queryRecords = eventStore.queryRecords(idAt);
            if (!queryRecords.isEmpty()) {
                if (i == eventStore.getCount() - 1) {
                    // The last id has no following id to bound its duration, so having records
                    // there throws IllegalStateException.
                    throw new IllegalStateException();
                }
                long idAt2 = eventStore.getIdAt(i + 1) - eventStore.getIdAt(i);
                // For example, ids 1000 and 1500 give a duration of 500; equal or decreasing ids
                // give a duration of 0 or less and are skipped.
                if (idAt2 > 0) {
                    valueCallback3.accept(new SubtitleOutput(queryRecords, idAt, idAt2));
                }
            }
        }
    }
}
