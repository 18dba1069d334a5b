/*
 * Single method that returns a Guava ListenableFuture to callers on request.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface FutureSupplier {
    ListenableFuture getFuture();
}
