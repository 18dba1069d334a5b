/*
 * Tracks frame timestamps in nanoseconds and flags irregular frames. The first interval becomes a
 * fixed baseline, and each later interval is compared with it. A 15-slot ring indexed by
 * frameCount % 15 marks janky frames, and jankCount counts the set slots. Regular intervals also
 * add to a running sum for the average.
 */
package unnamed;

import java.util.Arrays;

final class JankTracker {
    private static final int MAX_DELTAS = 15;
    private long firstTimestampNanos;
    private long frameCount;
    private int jankCount;
    private long lastDeltaNanos;
    private long sumDeltasNanos;
    private long sumDeltasReportedNanos;
    /**
     * Slot i holds the verdict of the latest frame whose count modulo 15 was i.
     */
    private final boolean[] recentJanks = new boolean[MAX_DELTAS];
    private long lastTimestampNanos;

    public JankTracker() {}

    public final void reset() {
        // firstTimestampNanos, lastDeltaNanos and lastTimestampNanos are not cleared. With
        // frameCount at 0, the next addFrame starts a new baseline.
        this.sumDeltasNanos = 0L;
        this.frameCount = 0L;
        this.sumDeltasReportedNanos = 0L;
        this.jankCount = 0;
        Arrays.fill(this.recentJanks, false);
    }

    public final boolean isStable() {
        // True only after more than 15 frames, with every ring slot regular.
        return this.frameCount > 15 && this.jankCount == 0;
    }

    public final boolean isLastFrameJanky() {
        long j = this.frameCount;
        // Reads the slot written by the latest addFrame, because frameCount is incremented after
        // the write.
        return j != 0 && this.recentJanks[(int) ((j - 1) % 15)];
    }

    public final long getTotalDelta() {
        return this.sumDeltasNanos;
    }

    public final long getAverageDelta() {
        long j = this.sumDeltasReportedNanos;
        if (j == 0) {
            return 0L;
        }
        // Averages only the regular intervals. For timestamps 0, 16,000,000, 32,500,000 and
        // 60,000,000, the intervals 16,000,000 and 16,500,000 count, while 27,500,000 is janky, so
        // the result is 32,500,000 / 2 = 16,250,000.
        return this.sumDeltasNanos / j;
    }

    public final void addFrame(long j) {
        long j2 = this.frameCount;
        if (j2 == 0) {
            this.firstTimestampNanos = j;
        } else if (j2 == 1) {
            // lastDeltaNanos is set only here, so every later frame is compared with this first
            // interval.
            this.lastDeltaNanos = j - this.firstTimestampNanos;
            this.sumDeltasNanos = j - this.firstTimestampNanos;
            this.sumDeltasReportedNanos = 1L;
        } else {
            long j3 = j - this.lastTimestampNanos;
            long j4 = j3 - this.lastDeltaNanos;
            long j5 = j2 % 15;
            // A delta within 1,000,000 of the first delta counts as a regular frame
            if (Math.abs(j4) <= 1000000) {
                this.sumDeltasReportedNanos++;
                this.sumDeltasNanos += j3;
                // A regular frame clears a stale jank mark left in its slot 15 frames earlier.
                if (this.recentJanks[(int) j5]) {
                    this.recentJanks[(int) j5] = false;
                    this.jankCount--;
                }
            } else if (!this.recentJanks[(int) j5]) {
                this.recentJanks[(int) j5] = true;
                this.jankCount++;
            }
        }
        this.frameCount++;
        this.lastTimestampNanos = j;
    }
}
