/*
 * Adapts one analytics event to a listener-list callback. Each instance pairs an event with an
 * integer selector, and invoke casts the listener it receives and passes both to one of six static
 * a_2 methods chosen by that selector.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.a_2;

public final class AnalyticsDispatcher implements ListenerList.Callback {
    public final int eventType;
    public final AnalyticsListener.a_2 event;

    public AnalyticsDispatcher(AnalyticsListener.a_2 event, int i) {
        this.eventType = i;
        this.event = event;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsListener.a_2 event = this.event;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        // Selectors 0 to 4 each pick their own method. Any other value, such as 5 or -1, falls
        // through to a_2.Y.
        switch (this.eventType) {
            case 0:
                a_2.c0(event, analyticsListener);
                return;
            case 1:
                a_2.m(event, analyticsListener);
                return;
            case 2:
                a_2.j0(event, analyticsListener);
                return;
            case 3:
                a_2.b(event, analyticsListener);
                return;
            case 4:
                a_2.u(event, analyticsListener);
                return;
            default:
                a_2.Y(event, analyticsListener);
                return;
        }
    }
}
