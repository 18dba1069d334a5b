/*
 * Seek table for a stream described by a location table frame. Parallel arrays of cumulative byte
 * offsets and cumulative times are built once and then searched, with linear interpolation between
 * neighbouring entries. getSnapshot clamps a time to [0, duration] and maps it to a byte position.
 * getSeekPosition searches the position array with its argument and returns the interpolated time
 * in microseconds.
 */
package unnamed;

import android.util.Pair;

final class ChunkSeekMap implements SeekableTimeline {
    private final long durationUs;
    private final long[] positions;
    /**
     * Despite the name, this holds millisecond values starting at 0, and each read converts them
     * with ArrayUtil2.msToUs.
     */
    private final long[] timesUs;

    private ChunkSeekMap(long[] sampleOffsets, long[] timesUs, long durationUs) {
        this.positions = sampleOffsets;
        this.timesUs = timesUs;
        // -9223372036854775807 is Long.MIN_VALUE + 1 and serves as the unknown-duration marker; in
        // that case the last table time becomes the duration.
        this.durationUs =
                durationUs == -9223372036854775807L ? ArrayUtil2.msToUs(timesUs[timesUs.length - 1]) : durationUs;
    }

    public static ChunkSeekMap createFromChunks(long seekLastAudioSampleEnd, MpegLocationTableFrame frame, long durationUs) {
        int numAudioFrames = frame.bytesDeviations.length;
        long[] offsets = new long[numAudioFrames + 1];
        long[] durationsMs = new long[numAudioFrames + 1];
        offsets[0] = seekLastAudioSampleEnd;
        long msSum = 0;
        durationsMs[0] = 0L;
        for(int i=1;i<=numAudioFrames;i++) {
            // Each step adds the reference size plus that frame's deviation. Example: start 1000,
            // reference 400 bytes and 26 ms, and deviations [0,10] and [0,1] give offsets
            // [1000,1400,1810] and times [0,26,53].
            seekLastAudioSampleEnd += (long) (frame.bytesBetweenReference + frame.bytesDeviations[i - 1]);
            msSum += (long) (frame.millisecondsBetweenReference + frame.millisecondsDeviations[i - 1]);
            offsets[i] = seekLastAudioSampleEnd;
            durationsMs[i] = msSum;
        }
        return new ChunkSeekMap(offsets, durationsMs, durationUs);
    }

    /**
     * Finds the entry of {@code timesMs} at or before {@code timeMs} and linearly interpolates
     * the matching value of {@code positions}.
     */
    private static Pair<Long, Long> interpolateSeekPoints(long timeMs, long[] timesMs, long[] positions) {
        int tableIndex = ArrayUtil2.binarySearchFloor(timesMs, timeMs, true, true);
        long timeMsAtIndex = timesMs[tableIndex];
        long positionAtIndex = positions[tableIndex];
        int nextTableIndex = tableIndex + 1;

        // Past the last entry there is no neighbour, so the last pair is returned unchanged.
        if (nextTableIndex == timesMs.length) {
            return Pair.create(timeMsAtIndex, positionAtIndex);
        } else {
            long timeMsAtNextIndex = timesMs[nextTableIndex];
            long positionAtNextIndex = positions[nextTableIndex];
            double fraction =
                    timeMsAtNextIndex == timeMsAtIndex
                            ? 0.0
                            : ((double) timeMs - timeMsAtIndex) / (timeMsAtNextIndex - timeMsAtIndex);
            // With the table above, timeMs 13 gives fraction 0.5 and position 1000 + 200 = 1200.
            // The query time, not the table time, is returned.
            return Pair.create(timeMs, (long) (fraction * (positionAtNextIndex - positionAtIndex)) + positionAtIndex);
        }
    }

    @Override
    public final long getDuration() {
        return durationUs;
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final SeekPoints getSnapshot(long timeUs) {
        Pair<Long, Long> positionAndTimeMs = interpolateSeekPoints(
                ArrayUtil2.usToMs(Math.max(0L, Math.min(timeUs, durationUs))), timesUs, positions);
        SeekPoint startSeekPoint =
                new SeekPoint(
                        ArrayUtil2.msToUs(positionAndTimeMs.first), positionAndTimeMs.second);
        return new SeekPoints(startSeekPoint, startSeekPoint);
    }

    @Override
    public final long getSeekPosition(long timeUs) {
        return ArrayUtil2.msToUs(interpolateSeekPoints(timeUs, positions, timesUs).second);
    }

    @Override
    public final long getDurationUs() {
        return -1L;
    }

    @Override
    public final int getBitrate() {
        return -(Integer.MAX_VALUE);
    }

}
