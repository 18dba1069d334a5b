/*
 * Feeds frame timestamps into two JankTracker instances to decide whether frame timing has
 * settled. The getters report the primary tracker's total delta, average delta and frame rate only
 * while that tracker is stable, and return sentinels otherwise. stalledFrameCount counts updates
 * in a row that end without a stable primary tracker. reset returns both trackers and all state to
 * their starting values.
 */
package unnamed;

/**
 * 帧队列同步器
 * 主队列不稳定时，用第二个队列从上一帧起重新分析；第二个队列稳定后与主队列交换。
 */
final class FrameQueueSync {
    private JankTracker primaryQueue;
    private JankTracker secondaryQueue;
    private boolean waitingForSecondary;
    private long lastTimestamp;
    private int stalledFrameCount;

    public FrameQueueSync() {
        this.primaryQueue = new JankTracker();
        this.secondaryQueue = new JankTracker();
        // -9223372036854775807 is Long.MIN_VALUE + 1 and marks "no previous frame". The timestamp
        // and duration getters return the same value while the primary tracker is unstable.
        this.lastTimestamp = -9223372036854775807L;
    }

    public final void reset() {
        this.primaryQueue.reset();
        this.secondaryQueue.reset();
        this.waitingForSecondary = false;
        this.lastTimestamp = -9223372036854775807L;
        this.stalledFrameCount = 0;
    }

    public final void update(long j) {
        this.primaryQueue.addFrame(j);
        if (this.primaryQueue.isStable()) {
            this.waitingForSecondary = false;
        } else if (this.lastTimestamp != -9223372036854775807L) {
            // The secondary tracker is restarted if it was not already in use, or if its last
            // frame was janky. It is seeded with the previous timestamp, so the current frame adds
            // one interval to it right away.
            if (!this.waitingForSecondary || this.secondaryQueue.isLastFrameJanky()) {
                this.secondaryQueue.reset();
                this.secondaryQueue.addFrame(this.lastTimestamp);
            }
            this.waitingForSecondary = true;
            this.secondaryQueue.addFrame(j);
        }
        if (this.waitingForSecondary && this.secondaryQueue.isStable()) {
            JankTracker jankTracker = this.primaryQueue;
            this.primaryQueue = this.secondaryQueue;
            this.secondaryQueue = jankTracker;
            this.waitingForSecondary = false;
        }
        this.lastTimestamp = j;
        if (!this.primaryQueue.isStable()) {
            // Any update that ends with an unstable primary tracker adds one, and a stable one
            // sets the count back to 0.
            this.stalledFrameCount++;
        } else {
            this.stalledFrameCount = 0;
        }
    }

    public final boolean hasFrame() {
        return this.primaryQueue.isStable();
    }

    public final int getStalledFrameCount() {
        return this.stalledFrameCount;
    }

    public final long getFirstTimestamp() {
        if (this.primaryQueue.isStable()) {
            return this.primaryQueue.getTotalDelta();
        }
        return -9223372036854775807L;
    }

    public final long getFirstDuration() {
        if (this.primaryQueue.isStable()) {
            return this.primaryQueue.getAverageDelta();
        }
        return -9223372036854775807L;
    }

    public final float getFrameRate() {
        if (this.primaryQueue.isStable()) {
            // If deltas are in nanoseconds, 1e9 divided by the average gives frames per second; an
            // average of 16,666,667 gives about 60.
            return (float) (1.0E9d / this.primaryQueue.getAverageDelta());
        }
        return -1.0f;
    }
}
