package unnamed;

import androidx.annotation.Nullable;

import java.io.EOFException;
import java.io.IOException;

/**
 * State 0 has not yet located the last page, 1 is reading to it, 2 bisects toward targetGranule, 3
 * scans linearly and 4 is idle. In state 4, getPositionFor returns -1.
 */
final class OggSeeker implements Seeker {

    private final OggPageHeader pageHeader;

    private final SeekableTrackExtractor pageSource;
    private final long streamStart;
    private final long streamEnd;

    /**
     * The position of the first payload page, returned to once the last page has been read.
     */
    private long firstPayloadPageStart;

    /**
     * State of the seek operation.
     */
    private int state;

    /**
     * The target granule position to seek to.
     */
    private long targetGranule;

    /**
     * The granule position of the last page in the stream.
     */
    private long totalGranules;

    /**
     * The start position for the next call to {@link #getPositionFor(ExtractorInput)} during the
     * seek operation.
     */
    private long searchStart;

    /**
     * The end position for the next call to {@link #getPositionFor(ExtractorInput)} during the
     * seek operation.
     */
    private long searchEnd;

    /**
     * The granule corresponding to {@link #searchStart}.
     */
    private long searchGranule;

    /**
     * The granule corresponding to {@link #searchEnd}.
     */
    private long lastGranule;


    /**
     * @param streamStart The start position in the stream.
     * @param streamEnd   The end position in the stream.
     */
    public OggSeeker(
            SeekableTrackExtractor pageSource,
            long streamStart,
            long streamEnd,
            long firstPayloadPageSize,
            long firstPayloadPageGranulePosition,
            boolean firstPayloadPageIsLastPage) {
        // The byte range must be non-empty and start at or after zero.
        Assertions.checkArgument(streamStart >= 0 && streamEnd > streamStart);
        this.pageSource = pageSource;
        this.streamStart = streamStart;
        this.streamEnd = streamEnd;
        // If the first payload page spans the whole stream or is flagged as last, its granule is
        // the total and no end scan is needed.
        if (firstPayloadPageSize == streamEnd - streamStart || firstPayloadPageIsLastPage) {
            totalGranules = firstPayloadPageGranulePosition;
            state = 4;
        } else {
            state = 0;
        }
        pageHeader = new OggPageHeader();
    }


    final long getStreamStart() {
        return this.streamStart;
    }

    final long getStreamEnd() {
        return this.streamEnd;
    }

    final SeekableTrackExtractor getPageSource() {
        return this.pageSource;
    }

    final long getTotalGranules() {
        return this.totalGranules;
    }

    @Override
    public long getPositionFor(ExtractorInput input) throws IOException {
        switch (state) {
            case 0:
                firstPayloadPageStart = input.getPosition();
                state = 1;
                // Jump close to the end of the stream (65307 bytes is the largest possible page).
                long lastPageSearchPosition = streamEnd - 65307;
                // When the stream is too short to jump, fall through and scan from the current
                // position instead.
                if (lastPageSearchPosition > firstPayloadPageStart) {
                    return lastPageSearchPosition;
                }
                // fall through
            case 1:
                // Read pages up to the end of the stream to find the granule of the last page.
                pageHeader.reset();
                // Finding no page at all before EOF is an error.
                if (!pageHeader.skipToNextPage(input, -1)) {
                    throw new EOFException();
                }
                pageHeader.populate(input, false);
                input.skipFully(pageHeader.headerSize + pageHeader.bodySize);
                long granulePosition = pageHeader.granulePosition;
                // Stops at the end-of-stream flag (type bit 4), at streamEnd, or at a page that
                // cannot be read or skipped fully, keeping the granule of the last complete page.
                while ((pageHeader.type & 4) != 4
                        && pageHeader.skipToNextPage(input, -1)
                        && input.getPosition() < streamEnd
                        && pageHeader.populate(input, true)
                        && ExtractorUtil.trySkipFully(
                        input, pageHeader.headerSize + pageHeader.bodySize)) {
                    granulePosition = pageHeader.granulePosition;
                }
                this.totalGranules = granulePosition;
                state = 4;
                // Sends the caller back to the first payload page for normal reading.
                return firstPayloadPageStart;
            case 2:
                long position;
                // An empty range means bisection is finished, so switch to the linear scan.
                if (searchStart == searchEnd) {
                    position = -1;
                } else {
                    long pageOffset = input.getPosition();
                    if (!this.pageHeader.skipToNextPage(input, searchEnd)) {
                        position = searchStart;
                        // No page before searchEnd, so retry from searchStart. If that is where we
                        // already are, retrying would loop forever.
                        if (position == pageOffset) {
                            throw new IOException("No ogg page can be found.");
                        }
                    } else {
                        this.pageHeader.populate(input, false);
                        input.resetPeekPosition();
                        long granuleDistance = targetGranule - pageHeader.granulePosition;
                        int pageSize = pageHeader.headerSize + pageHeader.bodySize;
                        // A target 0 to 71999 granules past this page is left to the linear scan.
                        if (granuleDistance < 0 || granuleDistance >= 72000) {
                            if (granuleDistance < 0) {
                                // This page is past the target, so the range ends at this page's
                                // start.
                                searchEnd = pageOffset;
                                lastGranule = pageHeader.granulePosition;
                            } else {
                                // This page is before the target, so the range starts after this
                                // page.
                                searchStart = input.getPosition() + pageSize;
                                searchGranule = pageHeader.granulePosition;
                            }
                            long searchRange = searchEnd - searchStart;
                            position = searchStart;
                            // Under 100000 bytes left, stop bisecting. Setting searchEnd equal to
                            // searchStart makes the next call go linear from searchStart.
                            if (searchRange < 100_000) {
                                searchEnd = searchStart;
                            } else {
                                // Interpolate to find the next position to be the estimated target position.
                                long offsetByBytes =
                                        input.getPosition() - pageSize * (granuleDistance <= 0 ? 2L : 1L);
                                // Linear interpolation. For example, distance 50000, range 1000000
                                // bytes and a granule span of 500000 give 100000 bytes past
                                // offsetByBytes. The result is then clamped into [searchStart,
                                // searchEnd - 1].
                                long nextPosition = granuleDistance * searchRange / (lastGranule - searchGranule) + offsetByBytes;
                                position = Math.max(searchStart, Math.min(nextPosition, searchEnd - 1));
                            }
                        } else {
                            // Close enough to the target for a linear search.
                            position = -1;
                        }
                    }
                }
                if (position != -1) {
                    return position;
                }
                state = 3;
                // fall through
            case 3:
                // Linear search for the page just before the target granule.
                while (true) {
                    pageHeader.skipToNextPage(input, -1);
                    pageHeader.populate(input, false);
                    // The first page past the target ends the scan. The peek reset lets that page
                    // be read again.
                    if (pageHeader.granulePosition > targetGranule) {
                        input.resetPeekPosition();
                        state = 4;
                        // Encoded as -(granule + 2) so it never collides with -1 or a non-negative
                        // position. For example, granule 0 returns -2.
                        return -(searchGranule + 2);
                    }
                    input.skipFully(pageHeader.headerSize + pageHeader.bodySize);
                    searchStart = input.getPosition();
                    searchGranule = pageHeader.granulePosition;
                }
            default:
                return -1;
        }
    }

    @Override
    public void setPosition(long position) {
        // Clamps into [0, totalGranules - 1]. For example, total 1000 and request 5000 give 999.
        targetGranule = Math.max(0L, Math.min(position, totalGranules - 1));
        state = 2;
        searchStart = streamStart;
        searchEnd = streamEnd;
        searchGranule = 0;
        lastGranule = totalGranules;
    }

    @Nullable
    @Override
    public TimedSnapshotSource createSeekMap() {
        // There is no seek map when the total granule count is zero.
        return totalGranules != 0 ? new LinearSeekMap(this) : null;
    }
}
