/*
 * Holds an immutable value made of two groups of a time, a Timeline, a window index and a nullable
 * MediaPeriodId, plus startUs and endUs. equals and hashCode both cover all ten fields. As a
 * result, two instances built from equal arguments compare equal and hash alike, so they can serve
 * as map keys or be compared to detect a change.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Objects;

public final class BufferedChunkInfo {
    public final long nextPeriodUs;
    public final long timeUs;
    public final int windowIndex;
    public final Timeline nextPeriod;
    public final int nextWindowIndex;
    public final long startUs;
    public final long endUs;
    @Nullable
    public final MediaPeriodId windowOffset;
    @Nullable
    public final MediaPeriodId nextWindowOffset;
    public final Timeline period;

    /**
     * Stores each argument as given without checks. The two MediaPeriodId arguments may be null,
     * and the Timeline arguments are kept by reference.
     */
    public BufferedChunkInfo(long timeUs, Timeline period, int windowIndex, @Nullable MediaPeriodId windowOffset, long nextPeriodUs, Timeline nextPeriod, int nextWindowIndex, @Nullable MediaPeriodId nextWindowOffset, long startUs, long endUs) {
        this.timeUs = timeUs;
        this.period = period;
        this.windowIndex = windowIndex;
        this.windowOffset = windowOffset;
        this.nextPeriodUs = nextPeriodUs;
        this.nextPeriod = nextPeriod;
        this.nextWindowIndex = nextWindowIndex;
        this.nextWindowOffset = nextWindowOffset;
        this.startUs = startUs;
        this.endUs = endUs;
    }

    @Override // java.lang.Object
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses an exact class match rather than instanceof, which is symmetric here because the
        // class is final.
        if (obj == null || BufferedChunkInfo.class != obj.getClass()) {
            return false;
        }
        BufferedChunkInfo buffered = (BufferedChunkInfo) obj;
        // Primitive fields are compared with != first. The object fields go through
        // Objects.equals, which treats two nulls as equal and so handles the nullable
        // MediaPeriodId fields.
        if (this.timeUs != buffered.timeUs || this.windowIndex != buffered.windowIndex || this.nextPeriodUs != buffered.nextPeriodUs || this.nextWindowIndex != buffered.nextWindowIndex || this.startUs != buffered.startUs || this.endUs != buffered.endUs || !Objects.equals(this.period, buffered.period) || !Objects.equals(this.windowOffset, buffered.windowOffset) || !Objects.equals(this.nextPeriod, buffered.nextPeriod) || !Objects.equals(this.nextWindowOffset, buffered.nextWindowOffset)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Hashes exactly the ten fields that equals compares, so equal instances get equal hash
        // codes. The primitives are boxed because Objects.hash takes Object varargs.
        return Objects.hash(Long.valueOf(this.timeUs), this.period, Integer.valueOf(this.windowIndex), this.windowOffset, Long.valueOf(this.nextPeriodUs), this.nextPeriod, Integer.valueOf(this.nextWindowIndex), this.nextWindowOffset, Long.valueOf(this.startUs), Long.valueOf(this.endUs));
    }
}
