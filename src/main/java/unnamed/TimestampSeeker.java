/*
 * Seeks in a media input by narrowing a byte range: startSeek records a target time and the seek
 * map's bounds, and each seek call tightens them with the time and position the reader reports.
 * seek returns 0 when the input already sits at the wanted position, and 1 when the caller must
 * move to the position left in the PositionHolder and then call seek again. A seek ends once the
 * range fits the tolerance or the reader gives a final answer; markSeekComplete then clears the
 * state and releases the reader, so isSeeking becomes false.
 */
package unnamed;

import androidx.media3.extractor.PositionHolder;

import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Seeks by narrowing a byte range around the target time until the range is small enough or
 * the reader reports a final position.
 */
public class TimestampSeeker {

    protected final ResourceCreator reader;
    protected final SeekMapImpl seekMap;
    @Nullable
    protected SeekState currentSeek;

    private final int tolerance;

    protected TimestampSeeker(
        TimeConverter timeConverter,
        ResourceCreator readerFactory,
        long durationUs, long floorTimeUs, long floorPosition, long ceilingPosition,
        long nearestTimeToKeyMs,
        int approxBytesPerFrame) {
        this.reader = readerFactory;
        this.tolerance = approxBytesPerFrame;

        seekMap =
            new SeekMapImpl(
                timeConverter, durationUs, 0L, floorTimeUs,
                floorPosition, ceilingPosition, nearestTimeToKeyMs);
    }

    protected static final int seekToPosition(
        ExtractorInput input, long position, PositionHolder seekPosition) {
        if (position == input.getPosition()) {
            // Already at the requested position.
            return 0;
        } else {
            seekPosition.position = position;
            // The caller has to seek to the stored position.
            return 1;
        }
    }

    public final TimedSnapshotSource getSeekMap() {
        return seekMap;
    }

    public final void startSeek(long timeUs) {
        // Repeating a request for the same time keeps the range already narrowed; a new time
        // restarts from the seek map's full time and byte bounds.
        if (this.currentSeek == null || this.currentSeek.getTargetTimeUs() != timeUs) {
            this.currentSeek =
                new SeekState(
                    timeUs, this.seekMap.mapToSource(timeUs), this.seekMap.getStartUs(),
                    this.seekMap.getEndUs(), this.seekMap.getStartOffset(), this.seekMap.getEndOffset());
        }
    }

    public final boolean isSeeking() {
        return currentSeek != null;
    }

    /**
     * Handles a pending {@link #startSeek} request.
     */
    public final int seek(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        while (true) {
            // getClass serves as a null check: calling seek before startSeek, or after a seek has
            // completed, throws NullPointerException here.
            this.currentSeek.getClass();
            long currentLowerBoundOffset = this.currentSeek.getStartPosition();
            long currentUpperBoundOffset = this.currentSeek.getEndPosition();
            long nextPosition = this.currentSeek.getFallbackPosition();
            // When the range is at most tolerance bytes, the seek ends at its lower bound; for
            // example, bounds 1000 and 1200 with tolerance 300 differ by 200, so position 1000 is
            // used.
            if (currentUpperBoundOffset - currentLowerBoundOffset <= this.tolerance) {
                markSeekComplete();
                return seekToPosition(input, currentLowerBoundOffset, seekPosition);
            }
            long inputPosition = nextPosition - input.getPosition();
            // A backward move or a gap over 256 KiB (262144 bytes) is left to the caller as a
            // reposition; the state is kept, so the next seek call resumes the search.
            if (inputPosition < 0 || inputPosition > 256 * 1024) {
                return seekToPosition(input, nextPosition, seekPosition);
            }
            input.skipFully((int) inputPosition);
            // Resetting the peek position lets the reader peek from the position just reached.
            input.resetPeekPosition();

            SeekResult result = this.reader.create(input, currentSeek.getSeekTimeUs());

            switch (result.getType()) {
                // -2 raises the lower bound and -1 lowers the upper bound to the reported time and
                // position; both loop again with the narrower range.
                case -2: {
                    currentSeek.updateLowerBound(result.getTimeUs(), result.getPosition());
                }
                break;
                case -1: {
                    currentSeek.updateUpperBound(result.getTimeUs(), result.getPosition());
                }
                break;
                // -3 ends the search without a result of its own and falls back to the position
                // already chosen.
                case -3: {
                    markSeekComplete();
                    return seekToPosition(input, nextPosition, seekPosition);
                }
                default: {
                    // Any other type gives a final position: a short forward gap is skipped now,
                    // so seekToPosition returns 0 if that landed on it, otherwise 1 for the caller
                    // to seek.
                    long bytesToSkip = result.getPosition() - input.getPosition();
                    if (bytesToSkip >= 0 && bytesToSkip <= 256 * 1024) {
                        input.skipFully((int) bytesToSkip);
                    }
                    markSeekComplete();
                    return seekToPosition(input, result.getPosition(), seekPosition);
                }
            }
        }
    }

    private void markSeekComplete() {
        this.currentSeek = null;
        this.reader.release();
    }
}
