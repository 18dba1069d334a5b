/*
 * Completable operator that races a source against a scheduled timer. subscribeActual hands one
 * shared disposable set to the downstream, schedules TimeoutTask, then subscribes
 * TimeoutOtherObserver to the source. A single shared AtomicBoolean decides the winner, so at most
 * one of source termination or timeout reaches the downstream. On timeout the downstream gets a
 * TimeoutException or, if a fallback was given, whatever the fallback emits.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ObservableTimeout extends Completable {
   final CompletableSource fallback;
   final Scheduler scheduler;
   final CompletableSource source;
   final long timeout;
   final TimeUnit unit;

   public ObservableTimeout(CompletableSource source, long timeout, TimeUnit unit, Scheduler scheduler, CompletableSource fallback) {
      this.source = source;
      this.timeout = timeout;
      this.unit = unit;
      this.scheduler = scheduler;
      this.fallback = fallback;
   }

   @Override
   public void subscribeActual(CompletionObserver observer) {
      CompositeDisposable set = new CompositeDisposable();
      // The downstream receives the set before any work starts, so disposing it cancels the timer
      // and the source subscription alike.
      observer.onSubscribe(set);
      AtomicBoolean once = new AtomicBoolean();
      ObservableTimeout.TimeoutTask task = new ObservableTimeout.TimeoutTask(once, set, observer);
      // Scheduling before subscribing means the timer is already in the set when a source that
      // finishes synchronously disposes the set.
      set.add(this.scheduler.scheduleDirect(task, this.timeout, this.unit));
      ObservableTimeout.TimeoutOtherObserver otherObserver = new ObservableTimeout.TimeoutOtherObserver(observer, set, once);
      this.source.subscribe(otherObserver);
   }

   @NBSInstrumented
   final class TimeoutTask implements Runnable {
      private final AtomicBoolean once;

      public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
      final CompositeDisposable set;

      TimeoutTask(AtomicBoolean once, CompositeDisposable set, CompletionObserver downstream) {
         this.once = once;
         this.set = set;
         this.downstream = downstream;
      }

      final CompletionObserver downstream;

      /**
       * Relays the fallback's events without checking once, because the timeout has already
       * claimed it; its subscription joins the same set, so downstream disposal also cancels the
       * fallback.
       */
      final class TimeoutFallbackObserver implements CompletionObserver {
         @Override
         public void onComplete() {
            TimeoutTask.this.set.dispose();
            TimeoutTask.this.downstream.onComplete();
         }

         @Override
         public void onError(Throwable error) {
            TimeoutTask.this.set.dispose();
            TimeoutTask.this.downstream.onError(error);
         }

         @Override
         public void onSubscribe(DisposableResource disposable) {
            TimeoutTask.this.set.add(disposable);
         }
      }

      @Override
      public void run() {
         NBSRunnableInstrumentation.preRunMethod(this);
         // Only the first of timer and source to flip once acts; if the source has already
         // finished, the timer does nothing.
         if(this.once.compareAndSet(false, true)) {
            // Removes the timer and the source subscription from the set before switching to the
            // fallback or the error.
            this.set.clear();
            CompletableSource other = ObservableTimeout.this.fallback;
            if(other == null) {
               CompletionObserver observer = this.downstream;
               ObservableTimeout parent = ObservableTimeout.this;
               observer.onError(new TimeoutException(ExceptionHelper.timeoutMessage(parent.timeout, parent.unit)));
            } else {
               other.subscribe(new ObservableTimeout.TimeoutTask.TimeoutFallbackObserver());
            }
         }

         NBSRunnableInstrumentation.sufRunMethod(this);
      }
   }

   static final class TimeoutOtherObserver implements CompletionObserver {
      private final AtomicBoolean once;
      private final CompositeDisposable set;
      private final CompletionObserver downstream;

      TimeoutOtherObserver(CompletionObserver downstream, CompositeDisposable set, AtomicBoolean once) {
         this.set = set;
         this.once = once;
         this.downstream = downstream;
      }

      @Override
      public void onComplete() {
         // A completion that arrives after the timeout has fired is ignored.
         if(this.once.compareAndSet(false, true)) {
            this.set.dispose();
            this.downstream.onComplete();
         }

      }

      @Override
      public void onError(Throwable error) {
         if(this.once.compareAndSet(false, true)) {
            this.set.dispose();
            this.downstream.onError(error);
         } else {
            // An error that arrives after the timeout has won cannot go downstream, so it is
            // passed to ErrorReporter rather than dropped.
            ErrorReporter.onError(error);
         }

      }

      @Override
      public void onSubscribe(DisposableResource disposable) {
         this.set.add(disposable);
      }
   }
}
