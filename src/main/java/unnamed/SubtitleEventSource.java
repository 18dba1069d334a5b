/*
 * Declares lookups over indexed subtitle event times and the cues for a given timestamp.
 */
package unnamed;

import androidx.media3.common.text.Cue;
import androidx.media3.common.util.UnstableApi;

import java.util.List;

@UnstableApi
public interface SubtitleEventSource {

    int getEventTimeCount();

    long getEventTime(int index);

    int getNextEventTimeIndex(long timeUs);

    List<Cue> getCues(long timeUs);
}
