/*
 * Single-method contract for anything that hands out a Guava ListenableFuture on request.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface FutureProvider2 {
    ListenableFuture getFuture();
}
