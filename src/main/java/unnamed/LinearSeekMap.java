/*
 * Estimates seek positions in an Ogg stream by assuming bytes are spread evenly over granules
 * between the stream's start and end offsets. Duration comes from converting the total granule
 * count to time, and the map always reports itself ready.
 */
package unnamed;

import java.math.BigInteger;
import java.util.Objects;

final class LinearSeekMap implements TimedSnapshotSource {
    final OggSeeker range;

    LinearSeekMap(OggSeeker oggSeeker) {
        Objects.requireNonNull(oggSeeker);
        this.range = oggSeeker;
    }

    @Override
    public final long getDuration() {
        OggSeeker oggSeeker = this.range;
        return oggSeeker.getPageSource().granuleToTime(oggSeeker.getTotalGranules());
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final SeekPoints getSnapshot(long timeUs) {
        OggSeeker oggSeeker = this.range;
        // BigInteger keeps granule times byte span from overflowing a long before the division.
        // For example, granule 500 of 1000 over a 10000-byte span gives offset 5000. A total of
        // zero granules makes divide throw ArithmeticException.
        long byteOffset = BigInteger.valueOf(oggSeeker.getPageSource().timeToGranule(timeUs)).multiply(BigInteger.valueOf(oggSeeker.getStreamEnd() - oggSeeker.getStreamStart())).divide(BigInteger.valueOf(oggSeeker.getTotalGranules())).longValue();
        // Adding the start turns the offset into an absolute position, and the clamp below backs
        // off 30000 bytes. With start 100 and offset 5000, 5100 minus 30000 falls below 100, so
        // the seek lands on 100.
        long targetPosition = oggSeeker.getStreamStart() + byteOffset;
        String unusedValue = ArrayUtil2.emptyString;
        long streamEnd = oggSeeker.getStreamEnd();
        // Seek slightly before the estimate, clamped to the stream bounds.
        long position = Math.max(oggSeeker.getStreamStart(), Math.min(targetPosition - 30000L, streamEnd - 1L));
        SeekPoint seekPoint = new SeekPoint(timeUs, position);
        // The same point fills both entries, so callers get one estimate rather than a bracketing
        // pair.
        return new SeekPoints(seekPoint, seekPoint);
    }
}
