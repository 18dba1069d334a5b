/*
 * Wraps an extractor output so that text tracks pass through a cached SubtitleTrackOutput per
 * track id, while all other tracks go straight to the wrapped output. Seek maps and the end of
 * tracks are forwarded unchanged.
 */
package unnamed;

import android.util.SparseArray;

import androidx.media3.common.C;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.extractor.TrackOutput;

@UnstableApi
public final class SubtitleExtractorOutput implements TrackExtractorOutput {

  private final TrackExtractorOutput output;
  private final ExtractorDataSource parserFactory;
  private final SparseArray<SubtitleTrackOutput> subtitleParsers;

  private boolean hasMediaTrack;

  public SubtitleExtractorOutput(
      TrackExtractorOutput output, ExtractorDataSource parserFactory) {
    this.output = output;
    this.parserFactory = parserFactory;
    subtitleParsers = new SparseArray<>();
  }

  @Override
  public void endTracks() {
    output.endTracks();
    // Once any non-text track has been seen, parse errors in subtitle tracks are suppressed.
    if (hasMediaTrack) {
      for (int i = 0; i < subtitleParsers.size(); i++) {
        subtitleParsers.valueAt(i).shouldSuppressParsingErrors(true);
      }
    }
  }

  public void resetSubtitleParsers() {
    for (int i = 0; i < subtitleParsers.size(); i++) {
      subtitleParsers.valueAt(i).resetSubtitleParser();
    }
  }

  @Override
  public void seekMap(SeekMap2 seekMap) {
    output.seekMap(seekMap);
  }

  @Override
  public TrackOutput track(int id, int type) {
    if (type != C.TRACK_TYPE_TEXT) {
      hasMediaTrack = true;
      return output.track(id, type);
    }

    // Repeated calls with the same text id return the cached wrapper, so the wrapped output is
    // asked for that track only once.
    SubtitleTrackOutput parser = subtitleParsers.get(id);
    if (parser != null) {
      return parser;
    }

    parser = new SubtitleTrackOutput(output.track(id, type), parserFactory);
    subtitleParsers.put(id, parser);
    return parser;
  }
}
