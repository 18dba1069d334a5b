/*
 * Callback for subtitle cues with timing; the list-only overload does nothing by default.
 */
package unnamed;

import androidx.media3.common.text.Cue;
import androidx.media3.common.util.UnstableApi;

import java.util.List;

@UnstableApi
public interface CueListener {
  void onCues(CuesWithTiming cuesWithTiming);

  @Deprecated
  default void onCues(List<Cue> cues) {}
}
