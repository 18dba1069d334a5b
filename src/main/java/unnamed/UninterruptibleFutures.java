/*
 * Blocking wait on a Future that keeps waiting through thread interrupts.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class UninterruptibleFutures {
    // Waits for the result, retrying on interrupt and restoring the interrupt flag afterwards.
    public static Object getUninterruptibly(Future future) throws ExecutionException {
        boolean interrupted = false;
        while (true) {
            Object obj;
            try {
                obj = future.get();
            } catch (InterruptedException e) {
                // An interrupt clears the thread's flag, so waiting again blocks normally; the
                // flag is put back only when get finally returns or throws.
                interrupted = true;
                continue;
            } catch (Throwable t) {
                // ExecutionException, cancellation and runtime errors are rethrown unchanged,
                // after the flag is restored.
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw t;
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            return obj;
        }
    }
}
