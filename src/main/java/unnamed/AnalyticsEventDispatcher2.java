/*
 * Holds an analytics event time, a media format and a decoder reuse evaluation so that a listener
 * set can pass them to each registered AnalyticsListener. The int tag picks which of two static
 * helpers receives them, so one class serves two format-related callbacks.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.a_2;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

public final class AnalyticsEventDispatcher2 implements ListenerSet.EventDispatcher {
    /**
     * Tag 0 routes to a_2.d0. Any other value, not only 1, routes to a_2.e0.
     */
    public final int eventId;
    public final DecoderReuseEvaluation evaluation;
    public final com.google.android.exoplayer2.Format format;
    public final AnalyticsListener.a_2 eventTime;

    public AnalyticsEventDispatcher2(AnalyticsListener.a_2 eventTime, com.google.android.exoplayer2.Format format, DecoderReuseEvaluation evaluation, int eventId) {
        this.eventId = eventId;
        this.eventTime = eventTime;
        this.format = format;
        this.evaluation = evaluation;
    }

    @Override
    public final void invoke(Object obj) {
        int id = this.eventId;
        com.google.android.exoplayer2.Format currentFormat = this.format;
        AnalyticsListener.a_2 currentEventTime = this.eventTime;
        DecoderReuseEvaluation decoderReuseEvaluation = this.evaluation;
        // The listener set passes each listener as Object, so this cast throws ClassCastException
        // for anything that is not an AnalyticsListener.
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        switch (id) {
            case 0:
                a_2.d0(currentEventTime, currentFormat, decoderReuseEvaluation, analyticsListener);
                break;
            default:
                a_2.e0(currentEventTime, currentFormat, decoderReuseEvaluation, analyticsListener);
                break;
        }
    }
}
