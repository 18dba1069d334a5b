/*
 * Adapts an analytics callback to the EventDispatcher interface. invoke casts the dispatched
 * object to AnalyticsListener and passes it, with the stored listener and event target, to one of
 * two static a_2 methods chosen by mode.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.a_2;

public final class AnalyticsInvoker implements ProtoCallbacksAlt.EventDispatcher {

    public final int mode;
    public final AnalyticsListener.a_2 listener;
    public final EventData eventTarget;

    public AnalyticsInvoker(AnalyticsListener.a_2 listener, int mode, EventData eventTarget) {
        this.mode = mode;
        this.listener = listener;
        this.eventTarget = eventTarget;
    }

    @Override
    public final void invoke(Object obj) {
        int i = this.mode;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        // Mode 0 selects a_2.p, and every other value, such as 1 or -1, falls through to a_2.a0.
        switch (i) {
            case 0:
                a_2.p(listener, eventTarget, analyticsListener);
                break;
            default:
                a_2.a0(listener, eventTarget, analyticsListener);
                break;
        }
    }
}
