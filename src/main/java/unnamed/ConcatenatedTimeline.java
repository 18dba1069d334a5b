/*
 * Presents several child timelines as one, numbering their windows and periods one after another.
 * Subclasses supply the mapping between concatenated indices and child indices, plus each child's
 * starting offsets. Each accessor finds the child, asks it with a local index, then shifts the
 * child's answer back by those offsets. Period uids are Pairs of the child's uid and the uid
 * inside that child. Window navigation moves through children in sequence or, when the shuffle
 * flag is true, in the ShuffleOrder, and skips empty children.
 */
package unnamed;

import android.util.Pair;

public abstract class ConcatenatedTimeline extends Timeline
{
    /**
     * Gives the order in which children are visited whenever the shuffle flag is passed as true.
     */
    private final ShuffleOrder shuffleOrder;
    /**
     * Number of children, read once from the shuffle order; sequential navigation covers 0 to
     * childCount - 1.
     */
    private final int childCount;

    public ConcatenatedTimeline(boolean ignoredFlag, ShuffleOrder shuffleOrder)
    {
        this.shuffleOrder = shuffleOrder;
        this.childCount = shuffleOrder.size();
    }

    /**
     * Child after n: the shuffle successor if b is true, otherwise n + 1, or -1 past the last
     * child (with three children, 2 gives -1).
     */
    private final int getNextIndex(final int n, boolean b)
    {
        if (b)
        {
            return this.shuffleOrder.next(n);
        }
        if (n < this.childCount - 1)
        {
            return n + 1;
        }
        return -1;
    }

    /**
     * Mirror of getNextIndex: the shuffle predecessor if b is true, otherwise n - 1, or -1 before
     * child 0.
     */
    private final int getPreviousIndex(final int n, boolean b)
    {
        if (b)
        {
            return this.shuffleOrder.prev(n);
        }
        if (n > 0)
        {
            return n - 1;
        }
        return -1;
    }

    protected abstract int getChildIndexByPeriod(final int p0);

    protected abstract int getChildIndexByWindow(final int p0);

    /**
     * Must return -1 for an unknown child uid, which getIndexOfPeriod treats as not found.
     */
    protected abstract int getChildIndexByUid(final Object p0);

    protected abstract Timeline getTimelineByChild(final int p0);

    protected abstract int getFirstPeriodIndexByChild(final int p0);

    /**
     * Offset added to a child's local window index to give its concatenated window index.
     */
    protected abstract int getFirstWindowIndexByChild(final int p0);

    protected abstract Object getUidOfChild(final int p0);

    @Override
    public final TimelineWindow getWindow(final int n, final TimelineWindow timelineWindow, final long position) {
        int childIndexByWindow = this.getChildIndexByWindow(n);
        // Example: children with 2 and 3 windows have offsets 0 and 2, so window 3 is child 1's
        // local window 1.
        int firstWindowIndex = this.getFirstWindowIndexByChild(childIndexByWindow);
        int firstPeriodIndex = this.getFirstPeriodIndexByChild(childIndexByWindow);
        this.getTimelineByChild(childIndexByWindow).getWindow(n - firstWindowIndex, timelineWindow, position);
        Object uidOfChild = this.getUidOfChild(childIndexByWindow);
        // A child window whose uid is still UNSET_UID takes the bare child uid; otherwise the two
        // uids are paired so that uids from different children stay distinct.
        timelineWindow.uid = (TimelineWindow.UNSET_UID.equals(timelineWindow.uid) ? uidOfChild : Pair.create(uidOfChild, timelineWindow.uid));
        final TimelineWindow t = timelineWindow;
        // The child filled in its own period range, so both ends are shifted into concatenated
        // period numbering.
        t.firstPeriodIndex += firstPeriodIndex;
        final TimelineWindow t2 = timelineWindow;
        t2.lastPeriodIndex += firstPeriodIndex;
        return timelineWindow;
    }

    @Override
    public final Period getPeriod(final int n, final Period period, boolean b) {
        int childIndexByPeriod = this.getChildIndexByPeriod(n);
        int firstWindowIndex = this.getFirstWindowIndexByChild(childIndexByPeriod);
        int firstPeriodIndex = this.getFirstPeriodIndexByChild(childIndexByPeriod);
        this.getTimelineByChild(childIndexByPeriod).getPeriod(n - firstPeriodIndex, period, b);
        final Period p = period;
        // windowIndex is shifted by the child's window offset, not by its period offset.
        p.windowIndex += firstWindowIndex;
        if (b) {
            final Period p2 = period;
            final Object uidOfChild = this.getUidOfChild(childIndexByPeriod);
            final Object uid = period.uid;
            // Throws NullPointerException if the child left the uid null, before that uid is
            // wrapped in a Pair.
            uid.getClass();
            p2.uid = Pair.create(uidOfChild, uid);
        }
        return period;
    }

    @Override
    public final int getIndexOfPeriod(final Object o) {
        // Only Pair uids, as built by getUidOfPeriod, can match; any other object, an unknown
        // child or an unknown period yields -1.
        if (o instanceof Pair) {
            final Pair pair = (Pair)o;
            final Object first = pair.first;
            final Object second = pair.second;
            final int childIndexByUid = this.getChildIndexByUid(first);
            if (childIndexByUid != -1) {
                final int indexOfPeriod = this.getTimelineByChild(childIndexByUid).getIndexOfPeriod(second);
                if (indexOfPeriod != -1) {
                    return this.getFirstPeriodIndexByChild(childIndexByUid) + indexOfPeriod;
                }
            }
        }
        return -1;
    }

    @Override
    public final Object getUidOfPeriod(final int n) {
        int childIndexByPeriod = this.getChildIndexByPeriod(n);
        int firstPeriodIndex = this.getFirstPeriodIndexByChild(childIndexByPeriod);
        Object uidOfPeriod = this.getTimelineByChild(childIndexByPeriod).getUidOfPeriod(n - firstPeriodIndex);
        // Same Pair shape that getIndexOfPeriod and getPeriodByUid take apart.
        return Pair.create(this.getUidOfChild(childIndexByPeriod), uidOfPeriod);
    }

    @Override
    public final int getNextWindowIndex(final int n, int mode, final boolean b) {
        int childIndexByWindow = this.getChildIndexByWindow(n);
        int firstWindowIndex = this.getFirstWindowIndexByChild(childIndexByWindow);
        // Mode 2 is passed to the child as 0 so the child does not wrap inside itself; wrapping is
        // handled across the whole concatenation further down.
        int nextWindowIndex = this.getTimelineByChild(childIndexByWindow).getNextWindowIndex(n - firstWindowIndex, mode == 2 ? 0 : mode, b);
        if (nextWindowIndex != -1) {
            return firstWindowIndex + nextWindowIndex;
        }
        int nextIndex;
        // Skips empty children so the result lands on the first window of the next non-empty
        // child.
        for (nextIndex = this.getNextIndex(childIndexByWindow, b); nextIndex != -1 && this.getTimelineByChild(nextIndex).isEmpty(); nextIndex = this.getNextIndex(nextIndex, b)) {}
        if (nextIndex != -1) {
            int nextFirstWindowIndex = this.getFirstWindowIndexByChild(nextIndex);
            return nextFirstWindowIndex + this.getTimelineByChild(nextIndex).getFirstWindowIndex(b);
        }
        // mode 2 wraps around to the first window
        if (mode == 2) {
            // Reached only when no later non-empty child exists.
            return this.getFirstWindowIndex(b);
        }
        return -1;
    }

    @Override
    public final int getPreviousWindowIndex(final int n, int mode, final boolean b) {
        int childIndexByWindow = this.getChildIndexByWindow(n);
        int firstWindowIndex = this.getFirstWindowIndexByChild(childIndexByWindow);
        // As in getNextWindowIndex, the child never wraps; stepping back from a child's first
        // window lands on the last window of the nearest earlier non-empty child.
        int previousWindowIndex = this.getTimelineByChild(childIndexByWindow).getPreviousWindowIndex(n - firstWindowIndex, mode == 2 ? 0 : mode, b);
        if (previousWindowIndex != -1) {
            return firstWindowIndex + previousWindowIndex;
        }
        int previousIndex;
        for (previousIndex = this.getPreviousIndex(childIndexByWindow, b); previousIndex != -1 && this.getTimelineByChild(previousIndex).isEmpty(); previousIndex = this.getPreviousIndex(previousIndex, b)) {}
        if (previousIndex != -1) {
            int previousFirstWindowIndex = this.getFirstWindowIndexByChild(previousIndex);
            return previousFirstWindowIndex + this.getTimelineByChild(previousIndex).getLastWindowIndex(b);
        }
        // mode 2 wraps around to the last window
        if (mode == 2) {
            return this.getLastWindowIndex(b);
        }
        return -1;
    }

    @Override
    public final int getLastWindowIndex(final boolean b) {
        // Checked first so that an empty shuffle order is never asked for its last element.
        if (childCount == 0) {
            return -1;
        }

        int last;
        if (b) {
            last = this.shuffleOrder.last();
        } else {
            last = this.childCount - 1;
        }
        // Walks backwards in the chosen order until a non-empty child is found; returns -1 if
        // every child is empty.
        do {
            if (!this.getTimelineByChild(last).isEmpty()) {
                int firstWindowIndex = this.getFirstWindowIndexByChild(last);
                return this.getTimelineByChild(last).getLastWindowIndex(b) + firstWindowIndex;
            }
            last = this.getPreviousIndex(last, b);
        } while (last != -1);

        return -1;
    }

    @Override
    public final int getFirstWindowIndex(final boolean b) {
        if (childCount == 0) {
            return -1;
        }

        int first;
        if (b) {
            first = shuffleOrder.first();
        } else {
            first = 0;
        }

        // Walks forwards in the chosen order until a non-empty child is found; returns -1 if every
        // child is empty.
        do {
            if (!this.getTimelineByChild(first).isEmpty()) {
                int firstWindowIndex = this.getFirstWindowIndexByChild(first);
                return this.getTimelineByChild(first).getFirstWindowIndex(b) + firstWindowIndex;
            }
            first = this.getNextIndex(first, b);
        } while (first != -1);

        return -1;
    }

    @Override
    public final Period getPeriodByUid(final Object o, final Period period) {
        // Expects a Pair uid as built by getUidOfPeriod; any other object fails this cast with
        // ClassCastException.
        final Pair pair = (Pair)o;
        final Object first = pair.first;
        final Object second = pair.second;
        final int childIndexByUid = this.getChildIndexByUid(first);
        final int firstWindowIndex = this.getFirstWindowIndexByChild(childIndexByUid);
        this.getTimelineByChild(childIndexByUid).getPeriodByUid(second, period);
        period.windowIndex += firstWindowIndex;
        // The period carries the full composite uid, not just the child's part.
        period.uid = o;
        return period;
    }
}
