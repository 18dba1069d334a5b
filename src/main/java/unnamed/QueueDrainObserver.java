/*
 * Base for observers that send emissions to downstream one at a time, using a work-in-progress
 * counter (wip) and a DrainQueue. A thread that moves wip from 0 to 1 may emit directly, while the
 * others enqueue and raise wip. Whichever thread holds wip drains the queue through
 * DrainHelper.drainLoop. Subclasses supply the Observer3 callbacks and may override accept.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public abstract class QueueDrainObserver<T, U, V> extends DrainWipHolder implements Observer3<T>, ResultSink2<U, V> {
    protected volatile boolean cancelled;
    protected volatile boolean done;
    protected Throwable error;
    protected final Observer3<? super V> downstream;
    protected final DrainQueue<U> queue;

    public QueueDrainObserver(Observer3<? super V> downstream, DrainQueue<U> queue) {
        this.downstream = downstream;
        this.queue = queue;
    }

    /**
     * Empty by default; both fast paths hand values here, so a subclass overrides it to deliver
     * anything downstream.
     */
    @Override // unnamed.ResultSink2
    public void accept(Observer3<? super V> observer, U value) {
    }

    @Override // unnamed.ResultSink2
    public final boolean cancelled() {
        return this.cancelled;
    }

    @Override // unnamed.ResultSink2
    public final boolean done() {
        return this.done;
    }

    @Override // unnamed.ResultSink2
    public final boolean enter() {
        // Returns true only for the caller that raised wip from 0, which makes it the single
        // drainer.
        return this.wip.getAndIncrement() == 0;
    }

    @Override // unnamed.ResultSink2
    public final Throwable error() {
        return this.error;
    }

    /**
     * Same 0-to-1 check as the fast paths; reading first lets a busy counter skip the
     * compareAndSet.
     */
    public final boolean fastEnter() {
        return this.wip.get() == 0 && this.wip.compareAndSet(0, 1);
    }

    // Emits directly when no other emission is in progress, otherwise queues the value for the drain loop.
    protected final void fastPathEmit(U value, boolean delayError, Disposable2 disposable) {
        Observer3<? super V> downstream = this.downstream;
        DrainQueue<U> queue = this.queue;
        if (this.wip.get() == 0 && this.wip.compareAndSet(0, 1)) {
            accept(downstream, value);
            // A non-zero result means other threads enqueued and raised wip during accept, e.g.
            // one offer takes wip from 1 to 2, leave(-1) gives 1, so this thread drains.
            if (leave(-1) == 0) {
                return;
            }
        } else {
            queue.offer(value);
            if (!enter()) {
                return;
            }
        }
        DrainHelper.drainLoop(queue, downstream, delayError, disposable, this);
    }

    // Like fastPathEmit, but only emits directly when nothing is queued, so order is kept.
    protected final void fastPathOrderedEmit(U value, boolean delayError, Disposable2 disposable) {
        Observer3<? super V> downstream = this.downstream;
        DrainQueue<U> queue = this.queue;
        if (this.wip.get() == 0 && this.wip.compareAndSet(0, 1)) {
            // Emits directly only if nothing is waiting; otherwise the value joins the queue
            // behind earlier ones, and this thread, still holding wip, drains them in order.
            if (queue.isEmpty()) {
                accept(downstream, value);
                if (leave(-1) == 0) {
                    return;
                }
            } else {
                queue.offer(value);
            }
        } else {
            queue.offer(value);
            if (!enter()) {
                return;
            }
        }
        DrainHelper.drainLoop(queue, downstream, delayError, disposable, this);
    }

    @Override // unnamed.ResultSink2
    public final int leave(int i) {
        return this.wip.addAndGet(i);
    }

    @Override // unnamed.Observer3
    public abstract void onComplete();

    @Override // unnamed.Observer3
    public abstract void onError(@NonNull Throwable throwable);

    @Override // unnamed.Observer3
    public abstract void onNext(@NonNull T value);

    @Override // unnamed.Observer3
    public abstract void onSubscribe(@NonNull Disposable2 disposable);
}
