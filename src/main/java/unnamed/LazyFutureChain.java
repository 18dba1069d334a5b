/*
 * Builds a chain of ListenableFuture stages lazily: the first use creates a root future fed by a
 * queue obtained from the source, and each added transform or fallback replaces the stored future
 * with a new stage run on DirectExecutor. Stages are added in call order. A subscription captures
 * whichever future is stored when it is created, so steps added after that call do not reach it.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Objects;

public final class LazyFutureChain {
    private final TaskQueueSource source;
    private ListenableFuture future;

    LazyFutureChain(TaskQueueSource source) {
        this.source = source;
    }

    // Creates the root future on first use and completes it once the queue delivers its result.
    private final void ensureInitialized() {
        if (this.future == null) {
            AdLoader2 loader = new AdLoader2();
            this.future = loader;
            // The queue is obtained only once, when the root future is first created.
            TaskQueue2 queue = this.source.obtainQueue(null);
            // Checks that the loader is not null before the lambda that completes it is handed to
            // the queue.
            Objects.requireNonNull(loader);
            queue.subscribe(result -> loader.complete(result), new FutureFailureCallback(loader));
        }
    }

    public final FutureSubscription createSubscription(String name, JsonConverter2 received, JsonConverter serializer) {
        this.ensureInitialized();
        return new FutureSubscription(this.future);
    }

    public final void addTransform(String name, AdEventListener2 listener) {
        this.ensureInitialized();
        // The returned future replaces the stored one, so later stages and subscriptions build on
        // this transform step.
        this.future = com.google.android.gms.internal.ads.rv.zzj(this.future, new TransformStep(name, listener), DirectExecutor.INSTANCE);
    }

    public final void addFallback(String name, AdEventListener2 listener) {
        this.ensureInitialized();
        // Like addTransform, this replaces the stored future, here with a stage built from a
        // FallbackStep.
        this.future = com.google.android.gms.internal.ads.rv.zzk(this.future, new FallbackStep(name, listener), DirectExecutor.INSTANCE);
    }
}
