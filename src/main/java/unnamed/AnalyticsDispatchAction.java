/*
 * Carries one analytics event's session id, event time and position, and hands them to a listener
 * when invoked. The type set at construction decides which analytics library's listener the
 * argument is cast to: 0 uses the media3 listener, and any other value uses the older exoplayer2
 * one.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.a_2;

public final class AnalyticsDispatchAction implements ProtoCallbacks.Callback, ProtoCallbacksAlt.EventDispatcher {
    /**
     * Only 0 takes the media3 branch; 1, 5 or -1 all take the legacy branch.
     */
    public final int type;
    /**
     * Must match the type, a media3 callback for 0 and an exoplayer2 callback otherwise, or the
     * cast in invoke throws.
     */
    public final Object eventCallback;
    public final String sessionId;
    public final long eventTimeMs;
    public final long positionMs;

    public AnalyticsDispatchAction(Object eventCallback, String sessionId, long eventTimeMs, long positionMs, int type) {
        this.type = type;
        this.eventCallback = eventCallback;
        this.sessionId = sessionId;
        this.eventTimeMs = eventTimeMs;
        this.positionMs = positionMs;
    }

    @Override
    public final void invoke(Object obj) {
        switch (type) {
            case 0:
                AnalyticsListener.a_2 callback = (AnalyticsListener.a_2) eventCallback;
                String session = sessionId;
                long timeMs = eventTimeMs;
                a_2.f(callback, session, timeMs, positionMs, (AnalyticsListener) obj);
                return;
            default:
                com.google.android.exoplayer2.analytics.AnalyticsListener.a_2 legacyCallback = (com.google.android.exoplayer2.analytics.AnalyticsListener.a_2) eventCallback;
                String legacySession = sessionId;
                long legacyTimeMs = eventTimeMs;
                com.google.android.exoplayer2.analytics.a_2.n0(legacyCallback, legacySession, legacyTimeMs, positionMs, (com.google.android.exoplayer2.analytics.AnalyticsListener) obj);
                return;
        }
    }
}
