/*
 * Wraps a Lock so that lock() waits in bounded slices and runs a cancellation check between
 * attempts, rather than blocking indefinitely. The first constructor hands the given lock to the
 * base class. The second supplies a fresh ReentrantLock. An interrupt during a wait is not
 * rethrown; it is handed to the caller-supplied handler.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class CancellableLock extends LockDelegateBase {

    @NotNull
    private final Runnable checkCancelled;

    @NotNull
    private final Function1<InterruptedException, Unit> interruptedExceptionHandler;

    public CancellableLock(@NotNull Lock lock, @NotNull Runnable checkCancelled, @NotNull Function1<? super InterruptedException, Unit> interruptedExceptionHandler) {
        Intrinsics.checkNotNullParameter(lock, "lock");
        Intrinsics.checkNotNullParameter(checkCancelled, "checkCancelled");
        Intrinsics.checkNotNullParameter(interruptedExceptionHandler, "interruptedExceptionHandler");
        super(lock);
        this.checkCancelled = checkCancelled;
        // Narrowing the wildcard type works here because the handler is only ever invoked with an
        // InterruptedException.
        this.interruptedExceptionHandler = (Function1<InterruptedException, Unit>) interruptedExceptionHandler;
    }

    public CancellableLock(@NotNull Runnable checkCancelled, @NotNull Function1<? super InterruptedException, Unit> interruptedExceptionHandler) {
        Intrinsics.checkNotNullParameter(checkCancelled, "checkCancelled");
        Intrinsics.checkNotNullParameter(interruptedExceptionHandler, "interruptedExceptionHandler");
        this(new ReentrantLock(), checkCancelled, interruptedExceptionHandler);
    }

    @Override
    public void lock() {
        // Polls the lock so cancellation can be checked while waiting.
        while (true) {
            try {
                if (a().tryLock(50L, TimeUnit.MILLISECONDS)) {
                    return;
                } else {
                    // After a failed 50 ms attempt the check runs. If it returns normally the loop
                    // tries again, so an exception thrown by the check is the way to abandon the
                    // wait.
                    checkCancelled.run();
                }
            } catch (InterruptedException e) {
                // After an interrupt the handler runs and lock() returns without having acquired
                // the lock, so callers cannot assume they hold it.
                interruptedExceptionHandler.invoke(e);
                return;
            }
        }
    }
}
