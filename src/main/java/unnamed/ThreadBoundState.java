/*
 * Keeps a value across two looper threads. setPending and update change pendingValue and post
 * runnables carrying the new value to the secondary queue. applyTransform must run on the
 * secondary looper: it posts a TransformRunnable to the primary queue and changes value at once.
 * setIfIdle applies a value only when no transforms are outstanding, and finishUpdate decrements
 * the count and applies its value once the count reaches zero.
 */
package unnamed;

import android.os.Looper;

public final class ThreadBoundState {
    /**
     * Counts the applyTransform calls whose finishUpdate has not yet run.
     */
    private int updatesInFlight;
    private final PairConsumer2 listener;
    private final HandlerWrapper primaryQueue;
    private Object pendingValue;
    private final HandlerWrapper secondaryQueue;
    private Object value;

    public ThreadBoundState(Object initialValue, Looper looper, Looper looper2, Clock clock, PairConsumer2 listener) {
        this.primaryQueue = clock.createHandler(looper, null);
        this.secondaryQueue = clock.createHandler(looper2, null);
        this.value = initialValue;
        this.pendingValue = initialValue;
        this.listener = listener;
    }

    // Posts only while the queue's thread is still running.
    private void postToSecondary(Runnable runnable) {
        HandlerWrapper secondaryQueue = this.secondaryQueue;
        // If the secondary thread has ended, the runnable is dropped without error.
        if (!secondaryQueue.getLooper().getThread().isAlive()) {
            return;
        }
        this.secondaryQueue.post(runnable);
    }

    private void setValue(Object obj) {
        Object obj2 = this.value;
        this.value = obj;
        // equals is called on the old value, so value must not be null. The listener gets the old
        // and new values only when they differ.
        if (!obj2.equals(obj)) {
            this.listener.accept(obj2, obj);
        }
    }

    public final void applyTransform(Transformer3 transform, Transformer3 primaryTransform) {
        Assertions.checkState(Looper.myLooper() == this.secondaryQueue.getLooper());
        // Incremented before the post, so the count already covers the primary-side work.
        this.updatesInFlight++;
        postToPrimary(new TransformRunnable(this, primaryTransform));
        // The transform applies to value here, not to pendingValue.
        setValue(transform.apply(this.value));
    }

    public final void postToPrimary(Runnable runnable) {
        HandlerWrapper primaryQueue = this.primaryQueue;
        if (!primaryQueue.getLooper().getThread().isAlive()) {
            return;
        }
        this.primaryQueue.post(runnable);
    }

    final void setIfIdle(Object obj) {
        // While transforms are outstanding, incoming values are discarded, not queued.
        if (this.updatesInFlight == 0) {
            setValue(obj);
        }
    }

    public final void setPending(Object obj) {
        this.pendingValue = obj;
        postToSecondary(new PendingValueRunnable(this, obj));
    }

    final void update(Transformer3 transform) {
        // Builds on pendingValue, so successive updates chain on the latest pending result.
        Object apply = transform.apply(this.pendingValue);
        this.pendingValue = apply;
        postToSecondary(new UpdatedValueRunnable(this, apply));
    }

    final void finishUpdate(Object obj) {
        // Two applyTransform calls raise the count to 2. The first finishUpdate leaves 1 and
        // changes nothing, and the second reaches 0 and applies its value.
        int i = this.updatesInFlight - 1;
        this.updatesInFlight = i;
        if (i == 0) {
            setValue(obj);
        }
    }
}
