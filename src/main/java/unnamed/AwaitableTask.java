/*
 * Contract with two operations: await, which may throw ExecutionException or InterruptedException,
 * and cancel.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

public interface AwaitableTask {
    void await() throws ExecutionException, InterruptedException;

    void cancel();
}
