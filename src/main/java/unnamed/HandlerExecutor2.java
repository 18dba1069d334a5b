/*
 * Runs each submitted task by posting it to the given Handler, so tasks run on that Handler's
 * thread rather than the caller's.
 */
package unnamed;

import android.os.Handler;

import java.util.Objects;
import java.util.concurrent.Executor;

final class HandlerExecutor2
implements Executor {
    final Handler handler;

    HandlerExecutor2(ExecutorSource executorSource, Handler handler) {
        this.handler = handler;
        // The source is checked for null and not kept; a null source throws NullPointerException.
        Objects.requireNonNull(executorSource);
    }

    @Override
    public final void execute(Runnable runnable) {
        this.handler.post(runnable);
    }
}
