/*
 * Combines a scheduled future's delay and cancellation with Guava's listener callback
 * registration.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;

public interface ListenableScheduledFuture
    extends ScheduledFuture, ListenableFuture {
    @Override
    void addListener(Runnable listener, Executor executor);
}
