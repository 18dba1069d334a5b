/*
 * Sends one analytics event to an AnalyticsListener. invoke casts the object it receives to the
 * listener, then calls one of two static a_2 helpers with the stored listener, event time and
 * media data.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.a_2;

public final class AnalyticsCallback implements ProtoCallbacksAlt.EventDispatcher {
    /**
     * Picks the helper that invoke calls: 0 calls a_2.y, and any other value calls a_2.e.
     */
    public final int kind;
    public final AnalyticsListener.a_2 listener;
    public final LoadTaskInfo eventTime;
    public final MediaPayload mediaData;

    public AnalyticsCallback(AnalyticsListener.a_2 eventCallback, LoadTaskInfo loadTaskInfo, MediaPayload mediaPayload, int i) {
        this.kind = i;
        this.listener = eventCallback;
        this.eventTime = loadTaskInfo;
        this.mediaData = mediaPayload;
    }

    @Override // unnamed.ProtoCallbacksAlt.EventDispatcher
    public final void invoke(Object obj) {
        int i = this.kind;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        switch (i) {
            case 0:
                a_2.y(this.listener, this.eventTime, this.mediaData, analyticsListener);
                return;
            default:
                a_2.e(this.listener, this.eventTime, this.mediaData, analyticsListener);
                return;
        }
    }
}
