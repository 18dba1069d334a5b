/*
 * Defers a call on u2 with a stored long until apply runs. A kind of 1 calls u2.z, 0 calls u2.j,
 * and any other value calls u2.k.
 */
package unnamed;

import com.hihonor.hianalytics.hnha.u2;
import com.hihonor.hianalytics.threads.Function1;

public final class HianalyticsSupplier implements Function1 {
    public final u2 source;
    public final long argument;
    public final int kind;

    public HianalyticsSupplier(u2 source, long argument, int kind) {
        this.kind = kind;
        this.source = source;
        this.argument = argument;
    }

    @Override
    public final Object apply() {
        int which = this.kind;
        u2 target = this.source;
        long value = this.argument;
        switch (which) {
            default: {
                return u2.k(target, value);
            }
            case 1: {
                return u2.z(target, value);
            }
            // Case 0 has no body and falls out of the switch to the call after it.
            case 0: 
        }
        return u2.j(target, value);
    }
}
