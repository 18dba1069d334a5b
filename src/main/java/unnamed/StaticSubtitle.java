/*
 * Answers subtitle queries from the parallel arrays cues and eventTimesUs, which share one index.
 * getCues uses the floor index for a time, and getNextEventTimeIndex uses the ceiling index.
 */
package unnamed;

import com.google.android.exoplayer2.text.Cue;

import java.util.Collections;
import java.util.List;

final class StaticSubtitle implements EventTimeline {
	private final Cue[] cues;
	private final long[] eventTimesUs;

	public StaticSubtitle(Cue[] cues, long[] eventTimesUs) {
		this.cues = cues;
		this.eventTimesUs = eventTimesUs;
	}

	@Override
	public List<Cue> getCues(long timeUs) {
		int index = ArrayUtil3.binarySearchFloor(this.eventTimesUs, timeUs, true, false);
		// A -1 floor index or a Cue.EMPTY slot yields an empty list.
		if (index != -1) {
			Cue cue = this.cues[index];
			if (cue != Cue.EMPTY) {
				return Collections.singletonList(cue);
			}
		}
		return Collections.emptyList();
	}

	@Override
	public long getEventTime(int index) {
		hl.checkArgument(index >= 0);
		long[] eventTimesUs = this.eventTimesUs;
		// Both bounds are checked with hl.checkArgument before the array read.
		hl.checkArgument(index < eventTimesUs.length);
		return eventTimesUs[index];
	}

	@Override
	public int getEventTimeCount() {
		return eventTimesUs.length;
	}

	@Override
	public int getNextEventTimeIndex(long timeUs) {
		int index = ArrayUtil3.binarySearchCeil(this.eventTimesUs, timeUs, false, false);
		// An index at or past the array length becomes -1.
		return index < this.eventTimesUs.length ? index : -1;
	}
}
