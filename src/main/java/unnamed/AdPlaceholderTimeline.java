package unnamed;

import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * A forwarding timeline which replaces the given window and period uids with placeholder uids.
 */
/* package */ final class AdPlaceholderTimeline extends ForwardingTimeline {

    /**
     * One shared sentinel compared by identity. Every instance uses the same period placeholder.
     */
    public static final Object PLACEHOLDER_UID = new Object();

    @Nullable
    private final Object windowUid;

    @Nullable
    private final Object periodUid;

    private AdPlaceholderTimeline(Timeline timeline, @Nullable Object windowUid, @Nullable Object periodUid) {
        super(timeline);
        this.windowUid = windowUid;
        this.periodUid = periodUid;
    }

    /**
     * Returns an instance wrapping a {@link SinglePeriodTimeline} for the given {@link MediaSourceHolder},
     * with both uids replaced by placeholders.
     */
    public static AdPlaceholderTimeline createForAd(MediaSourceHolder holder) {
        // The window placeholder comes from TimelineWindow, and the period placeholder from this
        // class.
        return new AdPlaceholderTimeline(
                new SinglePeriodTimeline(holder), TimelineWindow.PLACEHOLDER_UID, PLACEHOLDER_UID);
    }

    /**
     * Creates an instance with the given timeline and uids.
     *
     * @param timeline  The timeline to forward.
     * @param windowUid The window uid to replace with {@link TimelineWindow#PLACEHOLDER_UID}, or null.
     * @param periodUid The period uid to replace with {@link #PLACEHOLDER_UID}, or null.
     * @return An instance overriding the given timeline with the given uids.
     */
    public static AdPlaceholderTimeline create(
            Timeline timeline, @Nullable Object windowUid, @Nullable Object periodUid) {
        return new AdPlaceholderTimeline(timeline, windowUid, periodUid);
    }

    /**
     * Returns the period uid that is replaced by the placeholder, or null.
     */
    /* package */ Object getPeriodUid() {
        return periodUid;
    }

    @Override
    public TimelineWindow getWindow(
            int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
        timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);
        // Objects.equals also matches null to null. A null windowUid therefore replaces any window
        // whose uid is null.
        if (Objects.equals(window.uid, windowUid)) {
            window.uid = TimelineWindow.PLACEHOLDER_UID;
        }
        return window;
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        timeline.getPeriod(periodIndex, period, setIds);
        // The uid is only replaced when setIds is true. Otherwise the period is left as the
        // wrapped timeline filled it.
        if (Objects.equals(period.uid, periodUid) && setIds) {
            period.uid = PLACEHOLDER_UID;
        }
        return period;
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        // Maps the placeholder back to the real uid before lookup. If periodUid is null, the
        // placeholder is passed through as is.
        return timeline.getIndexOfPeriod(PLACEHOLDER_UID.equals(uid) && periodUid != null ? periodUid : uid);
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        Object periodUid = timeline.getUidOfPeriod(periodIndex);
        // Mirrors getIndexOfPeriod, so going from uid to index and back returns the placeholder
        // again.
        return Objects.equals(periodUid, this.periodUid) ? PLACEHOLDER_UID : periodUid;
    }

    public AdPlaceholderTimeline withTimeline(Timeline timeline) {
        // Keeps the same uids, so a replacement timeline still has them swapped for placeholders.
        return new AdPlaceholderTimeline(timeline, windowUid, periodUid);
    }
}
