/*
 * Holds five independent values, each read and written only under its own private lock object, so
 * a slow access to one value does not block the others. The timestamp, duration and offset
 * accessors also synchronize on the instance, so those three exclude each other as well. Count and
 * latency use only their own locks. Every nested case takes the instance first and the field lock
 * second.
 */
package unnamed;

public final class SyncedCounters {
    private long timestamp = 0;

    private int count = 0;

    /**
     * The long fields are always accessed under the same lock, so readers never see a half-written
     * 64-bit value.
     */
    private long latency = 0L;


    private long duration = 0L;

    private long offset = 0L;

    private final Object timeLock = new Object();
    private final Object countLock = new Object();
    private final Object latencyLock = new Object();
    private final Object durationLock = new Object();
    private final Object offsetLock = new Object();

    public final synchronized void setTimestamp(long timestamp) {
        synchronized (this.timeLock) {
            this.timestamp = timestamp;
        }
    }

    public final synchronized long getTimestamp() {
        synchronized (this.timeLock) {
            return timestamp;
        }
    }

    public final void setCount(int count) {
        synchronized (this.countLock) {
            this.count = count;
        }
    }

    public final int getCount() {
        synchronized (this.countLock) {
            return this.count;
        }
    }


    public final void setLatency(long latency) {
        synchronized (this.latencyLock) {
            this.latency = latency;
        }
    }

    public final long getLatency() {
        synchronized (this.latencyLock) {
            return this.latency;
        }
    }

    public final synchronized void setDuration(long duration) {
        synchronized (this.durationLock) {
            this.duration = duration;
        }
    }


    public final synchronized long getDuration() {
        synchronized (this.durationLock) {
            return this.duration;
        }
    }

    public final synchronized void setOffset(long offset) {
        synchronized (this.offsetLock) {
            this.offset = offset;
        }
    }

    public final synchronized long getOffset() {
        synchronized (this.offsetLock) {
            return offset;
        }
    }
}
