/*
 * Deferred call that passes the stored code and throwable to one of three static helpers chosen by
 * kind when applied: 0 picks g.c, 1 picks u2.C, and any other value picks w2.C. Nothing runs at
 * construction, and the helper's return value becomes the result of apply.
 */
package unnamed;

import com.hihonor.hianalytics.threads.Function1;

public final class ThrowableTask implements Function1 {
    public final int kind;
    public final Throwable throwable;
    public final int code;
    public ThrowableTask(int code, Throwable throwable, int kind) {
        this.kind = kind;
        this.code = code;
        this.throwable = throwable;
    }

    @Override
    public final Object apply() {
        switch (this.kind) {
            case 0: {
                Throwable error = this.throwable;
                return com.hihonor.hianalytics.hnha.g.c(this.code, error);
            }
            case 1: {
                Throwable error = this.throwable;
                return com.hihonor.hianalytics.hnha.u2.C(this.code, error);
            }
            default: {
                Throwable error = this.throwable;
                return com.hihonor.hianalytics.hnha.w2.C(this.code, error);
            }
        }
    }
}
