/*
 * Holds timed cues and answers which of them are active at a given time. The constructor stores
 * each cue's start and end at slots 2i and 2i+1 and also keeps all those times in a sorted copy.
 * getCount and getIdAt expose the sorted times, while queryRecords scans the interleaved pairs and
 * returns the captions of the active cues.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class CueTimingSubtitle implements EventStore {
    private final List cues;
    private final long[] startEndTimes;
    private final long[] sortedEventTimes;

    public CueTimingSubtitle(List list) {
        this.cues = Collections.unmodifiableList(new ArrayList(list));
        // There are two slots per cue, so n cues give 2n times and getCount returns 2n. Equal
        // times stay as duplicates in the sorted copy.
        this.startEndTimes = new long[list.size() + list.size()];
        for (int i = 0; i < list.size(); i++) {
            TimeWindow timeWindow = (TimeWindow) list.get(i);
            long[] times = this.startEndTimes;
            long startTime = timeWindow.startTime;
            int index = i + i;
            times[index] = startTime;
            times[index + 1] = timeWindow.endTime;
        }
        long[] times = this.startEndTimes;
        long[] sortedTimes = Arrays.copyOf(times, times.length);
        this.sortedEventTimes = sortedTimes;
        Arrays.sort(sortedTimes);
    }

    @Override
    public final int getCount() {
        return this.sortedEventTimes.length;
    }

    @Override
    public final long getIdAt(int i) {
        Assertions.checkArgument(i >= 0);
        long[] times = this.sortedEventTimes;
        Assertions.checkArgument(i < times.length);
        return times[i];
    }

    @Override
    public final List queryRecords(long time) {
        List list = this.cues;
        ArrayList result = new ArrayList();
        ArrayList unsetLineWindows = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            int index = i + i;
            long[] times = this.startEndTimes;
            // A cue is active from its start, inclusive, to its end, exclusive, so at a time equal
            // to its end it is left out.
            if (times[index] <= time && time < times[index + 1]) {
                TimeWindow timeWindow = (TimeWindow) list.get(i);
                TimePoint timePoint = timeWindow.clock;
                // -Float.MAX_VALUE marks an unset line position
                if (timePoint.line == -3.4028235E38f) {
                    unsetLineWindows.add(timeWindow);
                } else {
                    result.add(timePoint);
                }
            }
        }
        Collections.sort(unsetLineWindows, TimestampComparator.INSTANCE);
        // Entries without a line are stacked upwards from the bottom
        for (int i = 0; i < unsetLineWindows.size(); i++) {
            CaptionBuilder builder = ((TimeWindow) unsetLineWindows.get(i)).clock.buildUpon();
            // Captions that already have a line come first, in list order. Two unset cues, after
            // sorting, get lines -1 and -2.
            builder.setLine(-1 - i, 1);
            result.add(builder.build());
        }
        return result;
    }
}
