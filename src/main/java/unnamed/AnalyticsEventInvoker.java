/*
 * Stores a listener wrapper, an int and a boolean so one of two static a_2 helpers can be run
 * later against an AnalyticsListener. The two constructors differ only in parameter order, and
 * that order alone fixes the mode: int before boolean gives mode 1, boolean before int gives mode
 * 0.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.a_2;

public final class AnalyticsEventInvoker implements ProtoCallbacksAlt.EventDispatcher {
    /**
     * Only ever 0 or 1, set by the constructor used; invoke calls l for 0 and R otherwise.
     */
    public final int mode;
    public final AnalyticsListener.a_2 eventListener;
    public final boolean flag;
    public final int eventIndex;

    public AnalyticsEventInvoker(AnalyticsListener.a_2 eventsWrapper, int eventIndex, boolean flag) {
        this.mode = 1;
        this.eventListener = eventsWrapper;
        this.eventIndex = eventIndex;
        this.flag = flag;
    }

    public AnalyticsEventInvoker(AnalyticsListener.a_2 eventsWrapper, boolean flag, int i) {
        this.mode = 0;
        this.eventListener = eventsWrapper;
        this.flag = flag;
        this.eventIndex = i;
    }

    @Override
    public final void invoke(Object target) {
        int mode = this.mode;
        // Throws ClassCastException if the dispatched target is not an AnalyticsListener.
        AnalyticsListener listener = (AnalyticsListener) target;
        switch (mode) {
            case 0:
                AnalyticsListener.a_2 eventListener = this.eventListener;
                boolean booleanValue = this.flag;
                a_2.l(eventListener, this.eventIndex, booleanValue, listener);
                return;
            default:
                // Both branches pass the same three stored values in the same order; only the
                // helper differs.
                a_2.R(this.eventListener, this.eventIndex, this.flag, listener);
                return;
        }
    }
}
