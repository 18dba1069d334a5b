/*
 * Packs a target object, an int index, a long value and a kind code so that one object can serve
 * as several callback types. Each callback method casts target to the type its forwarding call
 * expects and passes index, value and the callback argument through. Only invoke looks at kind.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.a_2;

import com.hihonor.hianalytics.threads.Function1;

public final class DeferredAction implements ValueConsumer2, ProtoCallbacks.Callback, Function1, yads.fe1 {
    public final long value;
    public final Object target;
    public final int index;
    public final int kind;

    /**
     * Both constructors store the same four fields; only the parameter order differs.
     */
    public DeferredAction(Object obj, int i, long j, int i2) {
        this.kind = i2;
        this.target = obj;
        this.index = i;
        this.value = j;
    }

    public DeferredAction(Object obj, long j, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.index = i;
        this.value = j;
    }

    @Override
    public void accept(Object object) {
        SubtitleTrackOutput.dispatch((SubtitleTrackOutput) this.target, this.value, this.index, (TimedCueGroup) object);
    }

    @Override
    public Object apply() {
        return com.hihonor.hianalytics.hnha.w2.F(
                (com.hihonor.hianalytics.hnha.w2) this.target,
                this.value,
                this.index);
    }

    @Override
    public void invoke(Object p1) {
        // Kind 1 forwards to the analytics listener path, and every other kind goes to yads.za0.a.
        switch (this.kind) {
            case 1:
                a_2.e((AnalyticsListener.a_2) this.target, this.index, this.value, (AnalyticsListener) p1);
                return;
            default:
                yads.za0.a((yads.id) this.target, this.index, this.value, (yads.kd) p1);
        }
    }
}
