/*
 * Observable wrapper that subscribes a SubscribeOnObserver to the source, which forwards
 * onSubscribe, onError and onComplete downstream. On dispose it marks itself disposed at once, but
 * it disposes the upstream later on the scheduler. Downstream gets the observer itself in
 * onSubscribe, so downstream disposal always goes through this scheduled path. After disposal,
 * completions are dropped and errors are diverted to RxJavaPlugins.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.internal.disposables.DisposableHelper;

public final class SchedulingObservable extends Observable {
    final Scheduler scheduler;
    final ObservableSource source;

    @NBSInstrumented
    static final class SubscribeOnObserver implements Observer2, Disposable2, Runnable {
        final Observer2 downstream;
        final Scheduler scheduler;
        /**
         * This is volatile because dispose may set it on one thread while the event methods read
         * it on another.
         */
        volatile boolean disposed;
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        Disposable2 upstream;

        SubscribeOnObserver(Observer2 actual, Scheduler scheduler) {
            this.downstream = actual;
            this.scheduler = scheduler;
        }

        @Override
        public void onSubscribe(Disposable2 d) {
            // validate refuses a second subscription once upstream is set, and RxJava disposes the
            // newcomer, so only the first Disposable is kept and announced.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onError(Throwable t) {
            // An error that arrives after disposal cannot go downstream, so it goes to the global
            // RxJava handler instead of being lost.
            if (this.disposed) {
                RxJavaPlugins.onError(t);
            } else {
                this.downstream.onError(t);
            }
        }

        @Override
        public void onComplete() {
            if (!this.disposed) {
                this.downstream.onComplete();
            }
        }

        // Upstream disposal happens on the scheduler, see run().
        @Override
        public void dispose() {
            // The flag is set before scheduling, so isDisposed returns true and later events are
            // diverted even while the upstream is still live.
            this.disposed = true;
            this.scheduler.scheduleDirect(this);
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            this.upstream.dispose();
            // This drops the reference to the original upstream after disposing it.
            this.upstream = DisposableHelper.DISPOSED;
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    public SchedulingObservable(ObservableSource source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected final void subscribeActual(Observer2 observer) {
        this.source.subscribe(new SubscribeOnObserver(observer, this.scheduler));
    }
}
