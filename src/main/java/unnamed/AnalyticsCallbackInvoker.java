/*
 * Adapts a stored analytics listener and media metadata into an event dispatcher. Each invoke call
 * casts its argument to AnalyticsListener and passes all three values to one of two static
 * helpers, chosen by kind.
 */
package unnamed;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.a_2;

public final class AnalyticsCallbackInvoker implements ProtoCallbacksAlt.EventDispatcher {
    public final int kind;
    public final AnalyticsListener.a_2 listener;
    public final MediaMetadata metadata;

    public AnalyticsCallbackInvoker(AnalyticsListener.a_2 listener, MediaMetadata metadata, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.metadata = metadata;
    }

    @Override
    public final void invoke(Object obj) {
        int i = this.kind;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        // Only kind 0 takes the first helper. Every other value, negative or larger, falls to the
        // default branch.
        switch (i) {
            case 0:
                a_2.k(listener, metadata, analyticsListener);
                return;
            default:
                a_2.b0(listener, metadata, analyticsListener);
                return;
        }
    }
}
