package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

@Deprecated
public class TaskQueue2 {
    private final AdLoader2 queue;
    private final AtomicInteger counter = new AtomicInteger(0);

    public TaskQueue2() {
        queue = new AdLoader2();
        // The initial callback is attached as soon as the queue is created, before any listener
        // from enqueue.
        com.google.android.gms.internal.ads.rv.zzr(queue, new InitialTaskCallback(this), DirectExecutor.INSTANCE);
    }

    final AtomicInteger getCounter() {
        return counter;
    }

    /**
     * Attaches a listener built from the given success and failure handlers to the queue.
     */
    @Deprecated
    public final void enqueue(ObjectConsumer2 onSuccess, Callback6 onFailure) {
        // Each call attaches one more listener; listeners added earlier are kept.
        SuccessFailureListener listener = new SuccessFailureListener(this, onSuccess, onFailure);
        com.google.android.gms.internal.ads.rv.zzr(queue, listener, DirectExecutor.INSTANCE);
    }

    /**
     * Completes the queue with the given data.
     */
    @Deprecated
    public final void push(Object data) {
        queue.set(data);
    }

    /**
     * Fails the queue with a new exception.
     */
    @Deprecated
    public final void fail() {
        queue.setException(new Exception());
    }

    /**
     * Fails the queue and reports the error if the flag is enabled.
     */
    @Deprecated
    public final void reportError(Throwable t, String errorMessage) {
        // The queue is failed whether or not reporting is on; the flag only controls logging.
        queue.setException(t);
        // The unboxing throws NullPointerException if the store returns null for this key.
        if ((Boolean) ServiceRegistry.getThirdStore().get(ConfigKeys.reportErrorKey)) {
            ServiceLocator4.getMeasurementBridge().logException(t, errorMessage);
        }
    }

    /**
     * Returns the current counter value.
     */
    @Deprecated
    public final int getCount() {
        return counter.get();
    }
}
