/*
 * Subtitle output buffer that forwards event queries to a delegate set by setContent and shifts
 * times by offsetUs. Incoming times have the offset subtracted before lookup, and returned event
 * times have it added back. clear drops the delegate, so any query made before setContent or after
 * clear passes null to Checks.checkNotNull.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.text.Cue;
import androidx.media3.common.util.UnstableApi;

import java.util.List;

@UnstableApi
public abstract class DelayedSubtitleOutput extends OutputBufferBase implements SubtitleEventSource {
    private long offsetUs;

    @Nullable
    private SubtitleEventSource delegate;

    @Override
    public void clear() {
        super.clear();
        this.delegate = null;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        return Checks.checkNotNull(this.delegate).getNextEventTimeIndex(timeUs - this.offsetUs);
    }

    @Override
    public int getEventTimeCount() {
        return Checks.checkNotNull(this.delegate).getEventTimeCount();
    }

    @Override
    public long getEventTime(int index) {
        return Checks.checkNotNull(this.delegate).getEventTime(index) + this.offsetUs;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        return Checks.checkNotNull(this.delegate).getCues(timeUs - this.offsetUs);
    }

    public void setContent(long timeUs, SubtitleEventSource subtitleEventSource, long subsampleOffsetUs) {
        this.timeUs = timeUs;
        this.delegate = subtitleEventSource;
        // Long.MAX_VALUE marks no subsample offset, so the content's own time is used. For
        // example, timeUs=5000 with that marker gives offsetUs=5000, and a later query at 7000
        // reaches the delegate as 2000.
        this.offsetUs = subsampleOffsetUs != Long.MAX_VALUE ? subsampleOffsetUs : timeUs;
    }
}
