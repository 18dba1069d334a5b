/*
 * Future callback that finishes a Completer when the awaited work ends, recording the error on it
 * first when the work fails.
 */
package unnamed;

import java.util.Objects;

final class CompletionCallback implements ResultCallback20 {
    final Completer completer;

    CompletionCallback(ActionTracer actionTracer, Completer completer) {
        this.completer = completer;
        // The tracer is only null-checked here and is not kept.
        Objects.requireNonNull(actionTracer);
    }

    @Override
    public final void onFailure(Throwable th) {
        this.completer.setError(th);
        this.completer.finish();
    }

    @Override
    public final void onSuccess(Object obj) {
        this.completer.finish();
    }
}
