/*
 * Seek map that answers each time with a single estimated point. getSnapshot converts the
 * requested time with the TimeConverter, has SeekEstimator estimate a position from the start and
 * end times and offsets, and returns that point as both SeekPoints entries. isReady is always true
 * and the duration is fixed at construction.
 */
package unnamed;

public final class SeekMapImpl implements TimedSnapshotSource {

    private final TimeConverter source;

    private final long durationUs;

    private final long startUs;

    private final long endUs;

    private final long startOffset;

    private final long endOffset;

    public SeekMapImpl(final TimeConverter source, final long durationUs, final long n, final long startUs, final long endUs, final long startOffset, final long endOffset) {
        this.source = source;
        this.durationUs = durationUs;
        this.startUs = startUs;
        this.endUs = endUs;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    final long getStartUs() {
        return this.startUs;
    }

    final long getEndOffset() {
        return this.endOffset;
    }

    final long getStartOffset() {
        return this.startOffset;
    }

    @Override
    public final long getDuration() {
        return this.durationUs;
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    /**
     * @noinspection SuspiciousNameCombination
     * */
    @Override
    public SeekPoints getSnapshot(long timeUs) {
        long localTime = source.toLocalTime(timeUs);
        long mappedPosition = SeekEstimator.estimatePosition(
                        localTime,
                        0L,
                        startUs,
                        endUs,
                        startOffset,
                        endOffset);
        // The point keeps the caller's timeUs, not the converted localTime, while its position was
        // estimated from the converted one.
        SeekPoint seekPoint = new SeekPoint(timeUs, mappedPosition);
        return new SeekPoints(seekPoint, seekPoint);
    }

    /**
     * The same conversion getSnapshot applies first, exposed for callers that need the local time.
     */
    public final long mapToSource(final long n) {
        return this.source.toLocalTime(n);
    }

    final long getEndUs() {
        return this.endUs;
    }
}
