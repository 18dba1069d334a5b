/*
 * Bundles a target, an event index and a start and end time in milliseconds, and forwards them to
 * a static helper. invoke takes a listener. When kind is 0 it casts the target and listener to the
 * androidx media3 analytics types and calls a_2.r. Any other kind uses the com.google exoplayer2
 * types and a_2.t. apply instead casts the target to e3 and returns e3.e of the same three values.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.a_2;

import com.hihonor.hianalytics.hnha.e3;
import com.hihonor.hianalytics.threads.Function1;

public final class DispatchCallback implements ProtoCallbacks.Producer, ProtoCallbacksAlt.EventDispatcher, Function1 {
    public final int kind;

    public final Object target;

    public final long startTimeMs;

    public final long endTimeMs;
    public final int eventIndex;

    /**
     * Here eventIndex comes before the two times. The e3 constructor takes it after them, so check
     * the argument order when switching constructors.
     */
    public DispatchCallback(Object target, int eventIndex, long startTimeMs, long endTimeMs, int kind) {
        this.kind = kind;
        this.target = target;
        this.eventIndex = eventIndex;
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
    }

    public DispatchCallback(e3 source, long startTimeMs, long endTimeMs, int eventIndex) {
        // The fixed kind 2 is not 0, so invoke handles it like any other non-zero kind.
        this.kind = 2;
        this.target = source;
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.eventIndex = eventIndex;
    }

    @Override
    public Object apply() {
        return e3.e((e3) this.target, this.startTimeMs, this.endTimeMs, this.eventIndex);
    }

    @Override
    public void invoke(Object p) {
        switch (this.kind) {
            case 0:
                AnalyticsListener analyticsListener = (AnalyticsListener) p;
                int index = this.eventIndex;
                long startMs = this.startTimeMs;
                a_2.r((AnalyticsListener.a_2) this.target, index, startMs, this.endTimeMs, analyticsListener);
                return;
            default:
                com.google.android.exoplayer2.analytics.AnalyticsListener legacyListener = (com.google.android.exoplayer2.analytics.AnalyticsListener) p;
                int legacyIndex = this.eventIndex;
                long legacyStartMs = this.startTimeMs;
                com.google.android.exoplayer2.analytics.a_2.t((com.google.android.exoplayer2.analytics.AnalyticsListener.a_2) this.target, legacyIndex, legacyStartMs, this.endTimeMs, legacyListener);
                return;
        }
    }
}
