/*
 * Holds an event time and a long value so that a listener set can forward them to each
 * AnalyticsListener. An int tag chooses between two static helpers.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.a_2;

public final class AnalyticsEventDispatcherWithTime implements ListenerSet.EventDispatcher {
    /**
     * 0 selects a_2.H and every other value selects a_2.U. The tag is fixed when the dispatcher is
     * built.
     */
    public final int eventId;
    public final AnalyticsListener.a_2 eventTime;
    public final long value;

    public AnalyticsEventDispatcherWithTime(AnalyticsListener.a_2 eventTime, long value, int eventId) {
        this.eventId = eventId;
        this.eventTime = eventTime;
        this.value = value;
    }

    @Override
    public final void invoke(Object obj) {
        int id = this.eventId;
        AnalyticsListener.a_2 currentEventTime = this.eventTime;
        long j2 = this.value;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        switch (id) {
            case 0:
                a_2.H(currentEventTime, j2, analyticsListener);
                break;
            default:
                a_2.U(currentEventTime, j2, analyticsListener);
                break;
        }
    }
}
