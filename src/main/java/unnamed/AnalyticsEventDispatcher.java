/*
 * Adapts one stored event time and boolean to a single-method callback. invoke casts its argument
 * to an AnalyticsListener and forwards all three values to one of four static helpers on a_2,
 * picked by the kind code fixed at construction.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.a_2;

public final class AnalyticsEventDispatcher implements ProtoCallbacks.DataSource2 {
    /**
     * Selects the helper in invoke: 0, 1 and 2 each have their own case, and any other value,
     * negatives included, goes to the default one.
     */
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final boolean flag;

    public AnalyticsEventDispatcher(AnalyticsListener.EventTime eventTime, int kind, boolean flag) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.flag = flag;
    }

    @Override
    public final void invoke(Object obj) {
        int kind = this.kind;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        switch (kind) {
            case 0:
                a_2.G(eventTime, flag, analyticsListener);
                return;
            case 1:
                a_2.N(eventTime, flag, analyticsListener);
                return;
            case 2:
                a_2.t0(eventTime, flag, analyticsListener);
                return;
            default:
                a_2.V(eventTime, flag, analyticsListener);
                return;
        }
    }
}
