/*
 * Seek map for a stream known only by its duration. It always reports itself seekable and answers
 * every seek the same way, with the fixed start position.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public final class DurationSeekMap implements SeekMap2 {

  private final long durationUs;
  private final long startPositionUs;

  public DurationSeekMap(long durationUs) {
    this(durationUs, /* startPositionUs= */ 0);
  }

  public DurationSeekMap(long durationUs, long startPositionUs) {
    this.durationUs = durationUs;
    this.startPositionUs = startPositionUs;
  }

  @Override
  public boolean isSeekable() {
    return true;
  }

  @Override
  public long getDurationUs() {
    return durationUs;
  }

  @Override
  public SeekPoints getSeekPoints(long timeUs) {
    // The one seek point pairs whatever time was asked for with startPositionUs unchanged.
    return new SeekPoints(new SeekPoint2(timeUs, startPositionUs));
  }
}
