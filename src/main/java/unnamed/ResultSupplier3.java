/*
 * Deferred call that, when applied, passes the stored state and error to one of three static
 * functions picked by kind. kind 0 calls f3.e, kind 1 calls f3.h, and any other value calls h3.j.
 */
package unnamed;

import com.hihonor.hianalytics.hnha.f3;
import com.hihonor.hianalytics.hnha.h3;
import com.hihonor.hianalytics.threads.Function1;

public final class ResultSupplier3 implements Function1 {
    public final int kind;
    public final com.hihonor.hianalytics.hnha.o0 state;
    public final Throwable error;

    public ResultSupplier3(final com.hihonor.hianalytics.hnha.o0 state, final Throwable error, final int kind) {
        this.kind = kind;
        this.state = state;
        this.error = error;
    }

    @Override
    public final Object apply() {
        switch (this.kind) {
            case 0: {
                return f3.e(this.state, this.error);
            }
            case 1: {
                return f3.h(this.state, this.error);
            }
            // Every other kind, for example 2 or -1, ends up here.
            default: {
                return h3.j(this.state, this.error);
            }
        }
    }
}
