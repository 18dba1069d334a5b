/*
 * Forwards an analytics event to an AnalyticsListener through one of two static helpers on a_2.
 * The constructor fixes the listener, the event time and the callback type. invoke then receives
 * the target listener as a plain Object, casts it, and dispatches on the stored type.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.a_2;

public final class AnalyticsEventInvoker2 implements ProtoCallbacks.Callback {
    public final int callbackType;
    public final AnalyticsListener.a_2 listener;
    public final long eventTime;

    public AnalyticsEventInvoker2(AnalyticsListener.a_2 listener, long eventTime, int callbackType) {
        this.callbackType = callbackType;
        this.listener = listener;
        this.eventTime = eventTime;
    }

    @Override
    public final void invoke(Object obj) {
        int callbackType = this.callbackType;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        // Type 0 goes to X and every other value goes to y, so an unexpected type silently takes
        // the default branch.
        switch (callbackType) {
            case 0:
                a_2.X(this.listener, this.eventTime, analyticsListener);
                return;
            default:
                a_2.y(this.listener, this.eventTime, analyticsListener);
                return;
        }
    }
}
