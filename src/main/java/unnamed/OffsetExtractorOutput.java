/*
 * Wraps an extractor output so that the seek map it receives has every seek point's byte position
 * raised by a fixed amount. Calls to track and endTracks pass straight through. Only the seek map
 * is replaced: sample data written to tracks is not shifted.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.extractor.TrackOutput;

// Extractor output that shifts the byte position of every seek point by a fixed offset
@UnstableApi
public final class OffsetExtractorOutput implements TrackExtractorOutput {

    private final TrackExtractorOutput delegate;
    /**
     * Added to byte positions, not to times; it is set from the constructor's length argument.
     */
    private final long offsetUs;

    public OffsetExtractorOutput(long length, TrackExtractorOutput trackOutput) {
        this.offsetUs = length;
        this.delegate = trackOutput;
    }

    @Override
    public void endTracks() {
        this.delegate.endTracks();
    }

    @Override
    public void seekMap(SeekMap2 map) {
        // Only getSeekPoints is overridden; every other seek map query is answered by
        // ForwardingSeekMap from the original map.
        ForwardingSeekMap forwardingSeekMap = new ForwardingSeekMap(map) {
            @Override
            public SeekMap2.SeekPoints getSeekPoints(long timeUs) {
                SeekMap2.SeekPoints originalSeekPoints = map.getSeekPoints(timeUs);
                SeekPoint2 firstSeekPoint = originalSeekPoints.first;
                // Times stay the same. Example: with an offset of 1000, the point (5000000 us,
                // 200) becomes (5000000 us, 1200).
                SeekPoint2 newSeekPoint1 = new SeekPoint2(firstSeekPoint.time, firstSeekPoint.position + OffsetExtractorOutput.this.offsetUs);
                SeekPoint2 secondSeekPoint = originalSeekPoints.second;
                // The second point is shifted as well, even when it is the same point as the
                // first.
                return new SeekMap2.SeekPoints(newSeekPoint1, new SeekPoint2(secondSeekPoint.time, secondSeekPoint.position + OffsetExtractorOutput.this.offsetUs));
            }
        };
        this.delegate.seekMap(forwardingSeekMap);
    }

    @Override
    public TrackOutput track(int id, int type) {
        return this.delegate.track(id, type);
    }
}
