/*
 * Executor that can also be released; wrap builds a DelegatingExecutor from an executor and a
 * violation handler.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface GuardedExecutor extends Executor {
    static GuardedExecutor wrap(Executor executor, ValueCallback3 violationHandler) {
        return new DelegatingExecutor(executor, violationHandler);
    }

    void release();
}
