/*
 * Defers a call that takes two long arguments on a target object until apply runs; kind chooses
 * which target class and static method handle it.
 */
package unnamed;

import com.hihonor.hianalytics.hnha.c3;
import com.hihonor.hianalytics.hnha.d0;
import com.hihonor.hianalytics.threads.Function1;

public final class ProxyFunction implements Function1 {
    public final int kind;
    public final Object target;
    public final long firstArgument;
    public final long secondArgument;

    public ProxyFunction(int kind, long firstArgument, long secondArgument, Object target) {
        this.kind = kind;
        this.target = target;
        this.firstArgument = firstArgument;
        this.secondArgument = secondArgument;
    }

    @Override // com.hihonor.hianalytics.threads.Function1
    public final Object apply() {
        // Kind 0 expects a c3 target and calls c3.c; any other kind expects a d0 and calls d0.d,
        // so a mismatched target throws ClassCastException.
        switch (this.kind) {
            case 0:
                return c3.c((c3) this.target, this.firstArgument, this.secondArgument);
            default:
                return d0.d((d0) this.target, this.firstArgument, this.secondArgument);
        }
    }
}
