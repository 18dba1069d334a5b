/*
 * Narrows the return types of ScheduledExecutorService and TaskExecutor so that submitted and
 * scheduled work yields futures that accept completion listeners. The three submit variants return
 * ListenableFuture, and the four scheduling methods return ListenableScheduledFuture. Callers can
 * therefore attach callbacks instead of blocking on get.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public interface ListeningScheduledExecutorService extends ScheduledExecutorService, TaskExecutor {
    @Override
    ListenableFuture submitRunnable(Runnable runnable);

    @Override
    ListenableFuture submitWithResult(Runnable runnable, Object result);

    @Override
    ListenableFuture submitCallable(Callable callable);

    @Override
    ListenableScheduledFuture schedule(Runnable runnable, long delay, TimeUnit timeUnit);

    @Override
    ListenableScheduledFuture schedule(Callable callable, long delay, TimeUnit timeUnit);

    @Override
    ListenableScheduledFuture scheduleAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit timeUnit);

    @Override
    ListenableScheduledFuture scheduleWithFixedDelay(Runnable runnable, long initialDelay, long delay, TimeUnit timeUnit);
}
