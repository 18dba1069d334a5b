/*
 * Contract for objects that expose their pending work as a Guava ListenableFuture.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface FutureProvider {
    ListenableFuture getFuture();

    default int getCode() {
        throw null;
    }
}
