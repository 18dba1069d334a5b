/*
 * Turns 90 kHz timestamps that wrap at 2^33 into continuous microsecond values, shifted so the
 * first adjusted sample lands on a chosen start time. setFirstSampleTimestamp resets all state.
 * The first call to updateLastAdjustedTimestamp fixes the offset and wakes threads waiting on this
 * object. adjustTimestampNearest and adjustTimestampForward unwrap against the last adjusted
 * timestamp before passing microseconds to it. Every mutable field is read and written under the
 * instance lock.
 */
package unnamed;

import androidx.annotation.GuardedBy;

import java.math.RoundingMode;

public final class TimestampAdjuster {

    /**
     * Marks an unset timestamp, offset or last value. It equals Long.MIN_VALUE + 1.
     */
    private static final long NO_OUTPUT_YET = -9223372036854775807L;

    @GuardedBy("this")
    private long firstSampleTimestamp;

    @GuardedBy("this")
    private long lastAdjustedTimestamp;

    @GuardedBy("this")
    private long timestampOffset;

    /**
     * Read only when the first sample timestamp is Long.MAX_VALUE - 1, as the start time for that
     * thread.
     */
    private final ThreadLocal<Long> threadLocalTimestamp;

    public TimestampAdjuster(long firstSampleTimestampUs) {
        this.threadLocalTimestamp = new ThreadLocal<>();
        setFirstSampleTimestamp(firstSampleTimestampUs);
    }

    /**
     * PTS转换到US
     *
     * @param pts 90kHz时基的时间戳
     * @return 微秒时间戳
     */
    public static long ptsToUs(long pts) {
        // Rounds down: 90000 ticks give 1,000,000 us, and 1 tick gives 11 us.
        return ArrayUtil2.scaleValue(pts, 1000000L, 90000L, RoundingMode.DOWN);
    }

    /**
     * US转换到PTS
     *
     * @param us 微秒时间戳
     * @return 90kHz时基的时间戳
     */
    public static long usToPts(long us) {
        return ArrayUtil2.scaleValue(us, 90000L, 1000000, RoundingMode.DOWN);
    }

    /**
     * 获取第一个样本的时间戳
     *
     * @return 第一个样本的时间戳，特殊模式下返回未设置值
     */
    public synchronized long getFirstSampleTimestamp() {
        long j = this.firstSampleTimestamp;
        // Long.MAX_VALUE and Long.MAX_VALUE - 1 select special modes, not real times, so both
        // report unset.
        if (j == Long.MAX_VALUE || j == 9223372036854775806L) {
            return NO_OUTPUT_YET;
        }
        return j;
    }

    /**
     * @return 返回最后一个时间戳的值
     */
    public synchronized long getLastAdjustedTimestamp() {
        long j;
        long j2 = this.lastAdjustedTimestamp;
        // Before any sample has been adjusted, this falls back to the first sample timestamp,
        // which may be unset.
        if (j2 != NO_OUTPUT_YET) {
            j = j2 + this.timestampOffset;
        } else {
            j = getFirstSampleTimestamp();
        }
        return j;
    }

    /*
      * @return 获取时间戳的偏移值
     */
    public synchronized long getTimestampOffset() {
        return this.timestampOffset;
    }

    /**
     * 设置第一个时间戳
     *
     * @param firstSampleTimestampUs  调整后的第一个时间戳
     */
    public synchronized void setFirstSampleTimestamp(long firstSampleTimestampUs) {
        this.firstSampleTimestamp = firstSampleTimestampUs;
        // Long.MAX_VALUE fixes the offset at 0 at once, so timestamps pass through unshifted. Any
        // other value leaves the offset unset until the first update.
        if (firstSampleTimestampUs == Long.MAX_VALUE) {
            firstSampleTimestampUs = 0;
        } else {
            firstSampleTimestampUs = NO_OUTPUT_YET;
        }
        this.timestampOffset = firstSampleTimestampUs;
        this.lastAdjustedTimestamp = NO_OUTPUT_YET;
    }

    /**
     * @param timestampUs 待调整的90kHz时间戳
     * @return 调整为最接近上一个时间戳的微秒值
     */
    public synchronized long adjustTimestampNearest(long timestampUs) {
        if (timestampUs == NO_OUTPUT_YET) {
            return NO_OUTPUT_YET;
        }
        long j = this.lastAdjustedTimestamp;
        if (j != NO_OUTPUT_YET) {
            long usToPts = usToPts(j);
            // Adding 2^32, half the 2^33 wrap, before dividing rounds to the nearest wrap count.
            // Example: last 8,589,934,000 ticks and incoming 100 give a count of 1; the candidate
            // 100 + 2^33 is 692 ticks away, so it wins over 100.
            long j2 = (usToPts + 4294967296L) / 8589934592L;
            long j3 = timestampUs + ((j2 - 1) * 8589934592L);
            long j4 = timestampUs + (j2 * 8589934592L);
            if (Math.abs(j3 - usToPts) < Math.abs(j4 - usToPts)) {
                j4 = j3;
            }
            timestampUs = j4;
        }
        return updateLastAdjustedTimestamp(ptsToUs(timestampUs));
    }

    /**
     * @param timestampUs 待调整的90kHz时间戳
     * @return 调整为不早于上一个时间戳的微秒值
     */
    public synchronized long adjustTimestampForward(long timestampUs) {
        long j;
        if (timestampUs == NO_OUTPUT_YET) {
            return NO_OUTPUT_YET;
        }
        long j2 = this.lastAdjustedTimestamp;
        if (j2 != NO_OUTPUT_YET) {
            long usToPts = usToPts(j2);
            // Floors to the current wrap and moves one wrap later if the candidate would fall
            // before the last value. Example: last 9000 ticks and incoming 5000 give 5000 + 2^33.
            long j3 = usToPts / 8589934592L;
            j = timestampUs + (j3 * 8589934592L);
            long j4 = timestampUs + ((j3 + 1) * 8589934592L);
            if (j < usToPts) {
                j = j4;
            }
        } else {
            j = timestampUs;
        }
        return updateLastAdjustedTimestamp(ptsToUs(j));
    }

    /**
     * 必要时计算时间偏移量，并返回调整后的时间戳
     *
     * @param timestampUs 时间戳
     * @return 调整后的时间戳
     */
    public synchronized long updateLastAdjustedTimestamp(long timestampUs) {
        long j;
        if (timestampUs == NO_OUTPUT_YET) {
            return NO_OUTPUT_YET;
        }
        // The offset is chosen so the first returned value equals the start time. Example: start 0
        // with a first timestamp of 10,000,000 gives offset -10,000,000 and a return of 0.
        if (!isTimestampOffsetInitialized()) {
            long j2 = this.firstSampleTimestamp;
            if (j2 == 9223372036854775806L) {
                Long l = (Long) this.threadLocalTimestamp.get();
                if (l != null) {
                    j = l.longValue();
                } else {
                    // In the Long.MAX_VALUE - 1 mode with no thread-local value, the call ends in
                    // a NullPointerException.
                    throw null;
                }
            } else {
                j = j2;
            }
            this.timestampOffset = j - timestampUs;
            // Wakes any thread waiting on this object's monitor for the offset to be set.
            notifyAll();
        }
        this.lastAdjustedTimestamp = timestampUs;
        return timestampUs + this.timestampOffset;
    }

    public final boolean isTimestampOffsetInitialized() {
        boolean z;
        synchronized (this) {
            z = this.timestampOffset != NO_OUTPUT_YET;
        }
        return z;
    }

}
