/*
 * Turns one object into a Guava ListenableFuture result and may throw any Exception.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface AsyncTransformer {
    public ListenableFuture transformAsync(Object object)
        throws Exception;
}
