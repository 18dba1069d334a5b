/*
 * Defers one of four static calls until apply() runs. The call is chosen by kind and receives the
 * stored payload and timestamp, so a single class can carry four kinds of task.
 */
package unnamed;

import com.hihonor.hianalytics.hnha.b0;
import com.hihonor.hianalytics.hnha.e3;
import com.hihonor.hianalytics.hnha.u2;
import com.hihonor.hianalytics.hnha.w2;
import com.hihonor.hianalytics.threads.Function1;

public final class DispatchingFunction2 implements Function1 {
    public final int kind;
    public final Object payload;
    public final long timestamp;

    public DispatchingFunction2(Object payload, long timestamp, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.timestamp = timestamp;
    }

    @Override
    public final Object apply() {
        // Kinds 0, 1 and 2 each select their own target. Any other value, negatives included,
        // takes the last branch, and a payload of the wrong type fails with ClassCastException.
        switch (this.kind) {
            case 0:
                return b0.s((b0) this.payload, this.timestamp);
            case 1:
                return e3.a((e3) this.payload, this.timestamp);
            case 2:
                return u2.w((u2) this.payload, this.timestamp);
            default:
                return w2.x((w2) this.payload, this.timestamp);
        }
    }
}
