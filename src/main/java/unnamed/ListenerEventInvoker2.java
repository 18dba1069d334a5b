/*
 * Callback that casts the given listener to AnalyticsListener and passes it, together with the
 * stored analytics and audio-sink events, to one of two static a_2 methods.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.a_2;
import androidx.media3.exoplayer.audio.AudioSink;

public final class ListenerEventInvoker2 implements ProtoCallbacks.DataSource2 {
    public final int eventType;
    public final AnalyticsListener.a_2 analyticsEvent;
    public final AudioSink.a_2 audioEvent;

    public ListenerEventInvoker2(AnalyticsListener.a_2 analyticsEvent, AudioSink.a_2 audioEvent, int eventType) {
        this.eventType = eventType;
        this.analyticsEvent = analyticsEvent;
        this.audioEvent = audioEvent;
    }

    @Override
    public final void invoke(Object listener) {
        int type = this.eventType;
        // A listener that is not an AnalyticsListener throws ClassCastException before either
        // branch runs.
        AnalyticsListener eventListener = (AnalyticsListener) listener;
        // eventType 0 selects a_2.q; any other value, not just 1, selects a_2.i0.
        switch (type) {
            case 0:
                a_2.q(this.analyticsEvent, this.audioEvent, eventListener);
                return;
            default:
                a_2.i0(this.analyticsEvent, this.audioEvent, eventListener);
                return;
        }
    }
}
