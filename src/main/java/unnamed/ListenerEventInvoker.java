/*
 * Captures an event handler, window index and event time, then delivers them to an
 * AnalyticsListener when invoked. Which a_2 static method runs depends on eventType, fixed by the
 * constructor chosen: the (handler, int, long) form sets 0 and leads to a_2.P, while the (handler,
 * long, int) form sets 1 and leads to a_2.c.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.a_2;

public final class ListenerEventInvoker implements ProtoCallbacksAlt.EventDispatcher {
        public final int eventType;
        public final AnalyticsListener.a_2 eventHandler;
        public final int windowIndex;
        public final long eventTime;

        public ListenerEventInvoker(AnalyticsListener.a_2 eventHandler, int windowIndex, long eventTime) {
            this.eventHandler = eventHandler;
            this.eventType = 0;
            this.windowIndex = windowIndex;
            this.eventTime = eventTime;
        }

        /**
         * Stores the same fields as the other constructor; only the parameter order differs, and
         * that order alone selects eventType 1.
         */
        public ListenerEventInvoker(AnalyticsListener.a_2 eventHandler, long eventTime, int windowIndex) {
            this.eventType = 1;
            this.eventHandler = eventHandler;
            this.eventTime = eventTime;
            this.windowIndex = windowIndex;
        }

        @Override
        public final void invoke(Object listener) {
            // Any value other than 0 falls to a_2.c; the constructors only ever set 0 or 1.
            switch (this.eventType) {
                case 0:
                    a_2.P(this.eventHandler, this.windowIndex, this.eventTime, (AnalyticsListener) listener);
                    return;
                default:
                    a_2.c(this.eventHandler, this.windowIndex, this.eventTime, (AnalyticsListener) listener);
                    return;
            }
        }
    }
