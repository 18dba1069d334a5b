/*
 * Interface with three callbacks: one taking a SeekMap2, one returning a TrackOutput for an id and
 * type, and one marking the end of tracks, plus a shared PLACEHOLDER instance that rejects every
 * call.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.extractor.TrackOutput;

@UnstableApi
public interface TrackExtractorOutput {


    /**
     * A placeholder implementation that throws {@link
     * UnsupportedOperationException} for every method call.
     */
    public static final TrackExtractorOutput PLACEHOLDER =
            new TrackExtractorOutput() {
                @Override
                public void seekMap(SeekMap2 seekMap) {
                    throw new UnsupportedOperationException();
                }

                @Override
                public void endTracks() {
                    throw new UnsupportedOperationException();
                }

                @Override
                public TrackOutput track(int id, int type) {
                    throw new UnsupportedOperationException();
                }
            };

    void seekMap(SeekMap2 seekMap);

    void endTracks();

    /**
     * Returns the {@link TrackOutput} for the given track.
     */
    TrackOutput track(int id, int type);
}
