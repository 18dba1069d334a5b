/*
 * Keeps a deque of futures made by submitting one Callable to a TaskExecutor, so results are
 * already running before anyone asks for them. take tops the pool up to at least one future and
 * removes the head. putBack returns an unused future to the front, where the next take gets it.
 * Every method is synchronized on the pool.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingDeque;

public final class FuturePool {

    private final Callable callable;

    private final TaskExecutor executor;

    private final LinkedBlockingDeque<ListenableFuture> futures = new LinkedBlockingDeque<>();

    public FuturePool(Callable callable, TaskExecutor executor) {
        this.callable = callable;
        this.executor = executor;
    }

    // Submits new tasks until at least the given number of futures are queued.
    public final synchronized void fill(int i) {
        // When more futures than requested are already queued, the difference is zero or negative
        // and nothing is submitted.
        int size = i - this.futures.size();
        for (int i2 = 0; i2 < size; i2++) {
            this.futures.add(this.executor.submit(this.callable));
        }
    }

    @Nullable
    public final synchronized ListenableFuture take() {
        fill(1);
        return this.futures.poll();
    }

    public final synchronized void putBack(ListenableFuture listenableFuture) {
        this.futures.addFirst(listenableFuture);
    }
}
