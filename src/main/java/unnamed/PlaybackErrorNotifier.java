/*
 * Event delivered to each analytics listener for a playback error. It keeps the event time and the
 * error. On invoke it passes both, with the listener, to one of two static helpers. Mode 0 selects
 * one helper and any other mode selects the other.
 */
package unnamed;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.a_2;

public final class PlaybackErrorNotifier implements ListenerSet.Event {
    public final int mode;
    public final AnalyticsListener.EventTime eventTime;
    public final PlaybackException error;

    public PlaybackErrorNotifier(AnalyticsListener.EventTime eventTime, PlaybackException playbackException, int i) {
        this.mode = i;
        this.eventTime = eventTime;
        this.error = playbackException;
    }

    @Override // unnamed.ListenerSet.Event
    public final void invoke(Object obj) {
        int mode = this.mode;
        // The listener set hands over an untyped object, which must be an AnalyticsListener or the
        // cast throws.
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        switch (mode) {
            case 0:
                a_2.o0(this.eventTime, this.error, analyticsListener);
                break;
            default:
                a_2.h(this.eventTime, this.error, analyticsListener);
                break;
        }
    }
}
