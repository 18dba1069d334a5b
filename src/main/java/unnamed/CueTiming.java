package unnamed;

import androidx.media3.common.text.Cue;
import androidx.media3.common.util.UnstableApi;

/** A cue together with its start and end times. */
@UnstableApi
public final class CueTiming {

  public final Cue cue;

  /**
   * Times are in microseconds; the constructor does not check that endUs is at least startUs.
   */
  public final long startUs;

  public final long endUs;

  public CueTiming(Cue cue, long startUs, long endUs) {
    this.cue = cue;
    this.startUs = startUs;
    this.endUs = endUs;
  }
}
