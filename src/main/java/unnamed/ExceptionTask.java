/*
 * Defers the handling of a stored exception until apply runs, and returns that call's result. The
 * stored operation code picks the handler: 0 sends the exception to b3.l, and any other value
 * sends it to f3.n.
 */
package unnamed;

import com.hihonor.hianalytics.hnha.b3;
import com.hihonor.hianalytics.hnha.f3;
import com.hihonor.hianalytics.threads.Function1;

public final class ExceptionTask implements Function1 {
    public final int operation;
    public final Exception exception;

    public ExceptionTask(Exception exc, int i) {
        this.operation = i;
        this.exception = exc;
    }

    @Override // com.hihonor.hianalytics.threads.Function1
    public final Object apply() {
        int i = this.operation;
        Exception exc = this.exception;
        switch (i) {
            case 0:
                return b3.l(exc);
            default:
                return f3.n(exc);
        }
    }
}
