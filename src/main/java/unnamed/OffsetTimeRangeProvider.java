/*
 * Queries a second snapshot source, not the one handed to the parent, and shifts the position of
 * both points in each snapshot by the offset from ExtractorSeekMap, leaving the times unchanged.
 */
package unnamed;

import java.util.Objects;

final class OffsetTimeRangeProvider extends TimeRangeProviderBase {
    final TimedSnapshotSource delegate;
    final ExtractorSeekMap offsetSource;

    OffsetTimeRangeProvider(ExtractorSeekMap extractorSeekMap, TimedSnapshotSource timedSnapshotSource, TimedSnapshotSource timedSnapshotSource2) {
        super(timedSnapshotSource);
        this.delegate = timedSnapshotSource2;
        this.offsetSource = Objects.requireNonNull(extractorSeekMap);
    }

    @Override
    public final mv6 getSnapshot(long timeUs) {
        mv6 snapshot = this.delegate.getSnapshot(timeUs);
        pv6 first = snapshot.first;
        long firstTimeUs = first.timeUs;
        // For example, a position of 100 with an offset of 40 becomes 140; the offset is read
        // separately for each point.
        long firstPosition = first.position + this.offsetSource.getOffset();
        pv6 adjustedFirst = new pv6(firstTimeUs, firstPosition);
        pv6 second = snapshot.second;
        pv6 adjustedSecond = new pv6(second.timeUs, second.position + this.offsetSource.getOffset());
        return new mv6(adjustedFirst, adjustedSecond);
    }
}
