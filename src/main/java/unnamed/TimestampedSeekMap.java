/*
 * Seek map built from parallel arrays of positions and times. getSnapshot finds the last point at
 * or before the requested time and pairs it with the following point. When the first time is above
 * zero, a (0, 0) point is prepended so that early seeks still have a lower bound.
 */
package unnamed;

public final class TimestampedSeekMap implements TimedSnapshotSource {
    private final LongArray positions;
    private final LongArray times;
    private long durationUs;

    public TimestampedSeekMap(long[] positionsUs, long[] timesUs, long durationUs) {
        int length = positionsUs.length;
        int timesUsLength = timesUs.length;
        // The position and time arrays must be the same length.
        Assertions.checkArgument(length == timesUsLength);
        // Example: times {100, 200} with positions {p1, p2} become {0, 100, 200} and {0, p1, p2};
        // empty arrays, or a first time of 0, are stored unchanged.
        if (timesUsLength <= 0 || timesUs[0] <= 0) {
            this.positions = new LongArray(timesUsLength);
            this.times = new LongArray(timesUsLength);
        } else {
            // Prepend a point at time zero
            int i = timesUsLength + 1;
            this.positions = new LongArray(i);
            this.times = new LongArray(i);
            this.positions.add(0L);
            this.times.add(0L);
        }
        this.positions.addAll(positionsUs);
        this.times.addAll(timesUs);
        this.durationUs = durationUs;
    }

    @Override // unnamed.TimedSnapshotSource
    public final long getDuration() {
        return this.durationUs;
    }

    @Override // unnamed.TimedSnapshotSource
    public final boolean isReady() {
        // Ready as soon as at least one point exists, including the prepended zero point.
        return times.size() > 0;
    }

    @Override // unnamed.TimedSnapshotSource
    public final SeekPoints getSnapshot(long timeUs) {
        // With no points, both bounds are SeekPoint.START.
        if (times.size() == 0) {
            SeekPoint seekPoint = SeekPoint.START;
            return new SeekPoints(seekPoint, seekPoint);
        }
        int index = ArrayUtil2.binarySearchFloor(times, timeUs, true, true);
        SeekPoint seekPoint2 = new SeekPoint(times.get(index), positions.get(index));
        // An exact match or the last point returns the same point twice; with times {0, 100, 200},
        // timeUs 200 gives (200, 200).
        if (seekPoint2.timeUs == timeUs || index == times.size() - 1) {
            return new SeekPoints(seekPoint2, seekPoint2);
        }
        // Otherwise the next point is the upper bound; with the same times, timeUs 150 gives (100,
        // 200).
        int i = index + 1;
        return new SeekPoints(seekPoint2, new SeekPoint(times.get(i), positions.get(i)));
    }
}
