/*
 * Wraps an output sink and passes calls through unchanged, except for the seek map. That is
 * replaced by a view whose seek points have their positions shifted by a fixed amount, while
 * durations, seekability and seek times come straight from the wrapped map.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.TrackOutput;

public final class OffsetTrackOutput implements OutputSink {
    private final OutputSink output;
    private final long offsetUs;

    /**
     * startUs is added to the position of each seek point, not to its time.
     */
    public OffsetTrackOutput(long startUs, OutputSink output) {
        this.offsetUs = startUs;
        this.output = output;
    }

    @Override // unnamed.OutputSink
    public void endTracks() {
        output.endTracks();
    }

    @Override // unnamed.OutputSink
    public void seekMap(SeekMap3 seekMap)
    {
        // The view asks the given map again on every call instead of copying its values, so it
        // always reflects that map's current answers.
        SeekMap3 anonymousSeekMap = new SeekMap3() {
            @Override
            public long getDurationUs() {
                return seekMap.getDurationUs();
            }

            @Override
            public SeekMap3.SeekPoints getSeekPoints(long timeUs) {
                SeekMap3.SeekPoints seekPoints = seekMap.getSeekPoints(timeUs);
                PlaybackPosition firstPosition = seekPoints.first;
                // With offsetUs 1000, a point at timeUs 5000 and position 200 becomes timeUs 5000
                // and position 1200. The first and second points get the same shift.
                PlaybackPosition first2 = new PlaybackPosition(firstPosition.timeUs, firstPosition.position +
                        OffsetTrackOutput.this.offsetUs);
                PlaybackPosition secondPosition = seekPoints.second;

                return new SeekMap3.SeekPoints(first2, new PlaybackPosition(secondPosition.timeUs, secondPosition.position +
                        OffsetTrackOutput.this.offsetUs));
            }

            @Override
            public boolean isSeekable() {
                return seekMap.isSeekable();
            }
        };
        output.seekMap(anonymousSeekMap);
    }

    @Override // unnamed.OutputSink
    public TrackOutput track(int id, int type) {
        return output.track(id, type);
    }
}
