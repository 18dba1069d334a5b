/*
 * Serves timed subtitle cues as a Subtitle. Each entry's start and end are stored in pairs in
 * eventTimes, and a sorted copy answers event-time queries. getCues checks every entry to find
 * those active at a given time. It keeps cues that have a set line unchanged and gives the others
 * consecutive line numbers counted from the bottom.
 */
package unnamed;

import androidx.media3.common.util.Assertions;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class CueTimeline implements Subtitle {
    private final List<TimedCue> entries;
    private final long[] eventTimes;
    private final long[] sortedEventTimes;

    public static int compareByStartTime(TimedCue timedCue, TimedCue timedCue2) 
	{
		{
			return compareStartTimes(timedCue, timedCue2);
		}
	}

    private static int compareStartTimes(TimedCue o1, TimedCue o2)
	{
        return Long.compare(o1.startTimeUs, o2.startTimeUs);
    }

    public CueTimeline(List<TimedCue> entries) 
	{
        // The list is copied before wrapping, so later changes to the caller's list do not reach
        // this object. Index 2i holds entry i's start and index 2i+1 holds its end.
        this.entries = Collections.unmodifiableList(new ArrayList(entries));
        this.eventTimes = new long[entries.size() * 2];
        for (int i = 0; i < entries.size(); i++) {
            TimedCue timedCue = entries.get(i);
            int index = i * 2;
            long[] times = this.eventTimes;
            times[index] = timedCue.startTimeUs;
            times[index + 1] = timedCue.endTimeUs;
        }
        long[] times = this.eventTimes;
        // Sorting a copy keeps the paired layout that getCues relies on. Duplicates stay, so two
        // cues starting at 0 give two event times of 0.
        long[] copyOf = Arrays.copyOf(times, times.length);
        this.sortedEventTimes = copyOf;
        Arrays.sort(copyOf);
    }


    @Override
    public int getEventTimeCount() {
        return this.sortedEventTimes.length;
    }

    @Override
    public long getEventTime(int index) {
        Assertions.checkArgument(index >= 0);
        long[] times = this.sortedEventTimes;
        Assertions.checkArgument(index < times.length);
        return times[index];
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        long[] times = this.sortedEventTimes;
        // With inclusive set to false, this finds the first sorted time strictly after timeUs. For
        // [0, 1000, 2000] and 1000 it returns 2; past 2000 it returns the array length, which maps
        // to -1.
        int binarySearchCeil = Util.binarySearchCeil(times, timeUs, false, false);
        if (binarySearchCeil < times.length) {
            return binarySearchCeil;
        }
        return -1;
    }

    @Override
    public List<Cue> getCues(long timeUs) 
	{
        ArrayList cues=new ArrayList();
        ArrayList unsetLineCues = new ArrayList();
        for (int i = 0; i < this.entries.size(); i++) {
            int index = i * 2;
            long[] times = this.eventTimes;
            // A cue is active from its start, inclusive, to its end, exclusive.
            if (times[index] <= timeUs && timeUs < times[index + 1]) {
                TimedCue timedCue = this.entries.get(i);
                // This value is -Float.MAX_VALUE, the marker for an unset line.
                if (timedCue.cue.line == -3.4028235E38f) {
                    unsetLineCues.add(timedCue);
                } else 
				{
                    cues.add(timedCue.cue);
                }
            }
        }
        // Cues without a line are stacked from the bottom in start-time order
        Collections.sort(unsetLineCues, new SwitchComparator(4));
        for (int i = 0; i < unsetLineCues.size(); i++) 
		{
            // Line type 1 counts in lines, and negative values count up from the bottom, so the
            // first sorted cue gets -1 and the next gets -2.
            cues.add(((TimedCue) unsetLineCues.get(i)).cue.buildUpon().setLine(-1 - i, 1).build());
        }
        return cues;
    }
}
