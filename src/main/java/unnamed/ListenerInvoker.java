/*
 * Adapts an analytics event and a timestamp into a callback run once per listener, with kind
 * choosing between two dispatch helpers.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.a_2;

public final class ListenerInvoker implements ProtoCallbacks.Invoker {
    public final int kind;
    public final AnalyticsListener.a_2 listenerEvent;
    public final long eventTime;

    public ListenerInvoker(AnalyticsListener.a_2 listenerEvent, long eventTime, int kind) {
        this.kind = kind;
        this.listenerEvent = listenerEvent;
        this.eventTime = eventTime;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument must be an AnalyticsListener, or the cast throws.
                a_2.j(this.listenerEvent, this.eventTime, (AnalyticsListener) obj);
                return;
            // Any kind other than 0 reaches this branch.
            default:
                a_2.i(this.listenerEvent, this.eventTime, (AnalyticsListener) obj);
                return;
        }
    }
}
