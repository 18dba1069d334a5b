/*
 * Carries a target object, an event name and two long values, and on run forwards them to one of
 * three handlers chosen by kind. The target must match the type that kind selects.
 */
package unnamed;

import com.google.android.exoplayer2.audio.b;

public final class DispatchRunnable5 implements Runnable {
    public final int kind;
    public final Object target;
    public final long startValue;
    public final String eventName;
    public final long endValue;

    public DispatchRunnable5(Object target, String eventName, long startValue, long endValue, int kind) {
        this.kind = kind;
        this.target = target;
        this.eventName = eventName;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // Kinds 0 and 1 select the two media callback types; each passes the fields through in
            // the same order.
            case 0:
                b.a_2.j((b.a_2) this.target, this.eventName, this.startValue, this.endValue);
                return;
            case 1:
                androidx.media3.exoplayer.video.m.a_2.a((androidx.media3.exoplayer.video.m.a_2) this.target, this.eventName, this.startValue, this.endValue);
                return;
            // Every kind other than 0 and 1 lands here, so the target must then be of the type
            // cast below or run throws ClassCastException.
            default:
                long start = this.startValue;
                long end = this.endValue;
                ((yads.sj) this.target).b(this.eventName, start, end);
                return;
        }
    }
}
