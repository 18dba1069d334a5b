/*
 * Holds a list of MotionSegment entries and rejects at construction any list in which a segment
 * starts before the one before it ends. Equality, hashing and printing all delegate to the list.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.List;

public final class SlowMotionSegments implements Listener2 {
    public final List segments;

    public SlowMotionSegments(List segments) {
        this.segments = segments;
        // Each segment must start no earlier than the previous one ends.
        boolean overlaps = false;
        // An empty list skips the check and is accepted, and a single segment passes trivially.
        if (!segments.isEmpty()) {
            long previousEnd = ((MotionSegment) segments.get(0)).end;
            // Segments [0,10] and [10,20] pass because 10 is not below 10, while [0,10] and [5,20]
            // are flagged at i = 1.
            for (int i = 1; i < segments.size(); i++) {
                if (((MotionSegment) segments.get(i)).start < previousEnd) {
                    overlaps = true;
                    break;
                }
                // Only the immediately preceding segment's end is compared, so the list's order
                // decides the check.
                previousEnd = ((MotionSegment) segments.get(i)).end;
            }
        }
        // Any overlap found above fails this argument check, and no instance is produced.
        Assertions.checkArgument(!overlaps);
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SlowMotionSegments.class != obj.getClass()) {
            return false;
        }
        SlowMotionSegments slowMotionSegments = (SlowMotionSegments) obj;
        // Two instances are equal when their lists are equal element by element under List.equals.
        return this.segments.equals(slowMotionSegments.segments);
    }

    @Override
    public final int hashCode() {
        return this.segments.hashCode();
    }

    @Override
    public final String toString() {
        return "SlowMotion: segments=".concat(this.segments.toString());
    }
}
