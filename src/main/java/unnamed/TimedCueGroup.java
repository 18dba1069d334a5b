package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.text.Cue;
import androidx.media3.common.util.UnstableApi;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Represents a group of cues together with their timing values.
 */
@UnstableApi
public class TimedCueGroup {

  /** The cues in the group. */
  public final ImmutableList<Cue> cues;

  /* The start time of the cues in microseconds. */
  public final long startUs;

  /**
   * Set to C.TIME_UNSET if the cues are unset.
   */
  public final long endUs;

  /* The difference of endUs and startUs, or C.TIME_UNSET if either of them is unset. */
  public final long durationUs;

  /**
   * Creates a new instance.
   *
   * @param cues The cues in the group.
   * @param startUs The start time of the cues in microseconds. Set to {@link C#TIME_UNSET} if the
   *     cues are unset.
   * @param endUs Set to {@link C#TIME_UNSET} if the cues are unset.
   */
  public TimedCueGroup(List<Cue> cues, long startUs, long endUs) {
    // This is a copy, so later changes to the caller's list do not show here. Null elements throw
    // NullPointerException.
    this.cues = ImmutableList.copyOf(cues);
    this.startUs = startUs;
    this.endUs = endUs;
    // Checked first so the unset marker never enters the subtraction.
    durationUs =
        startUs == C.TIME_UNSET || endUs == C.TIME_UNSET
            ? C.TIME_UNSET
            : (endUs - startUs);
  }
}
