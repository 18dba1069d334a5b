/*
 * Submits work through an ExecutorProvider3 and returns a future; callbacks are registered as
 * DataBundles.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface AsyncRequestHandler {
    ListenableFuture submit(ExecutorProvider3 executorProvider3);

    void registerCallback(DataBundle dataBundle);
}
