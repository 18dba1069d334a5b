/*
 * Adapts an observable source that may emit many items into a single-result callback that reports
 * the last item emitted. The inner observer keeps only the newest value. On completion it passes
 * that value to onSuccess, or calls onComplete if nothing arrived. An error drops the held value
 * and is forwarded.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

public final class MaybeToSingle<T> extends Single2<T> {
   final ObservableSource<T> source;

   public MaybeToSingle(ObservableSource<T> source) {
      this.source = source;
   }

   @Override
   protected final void subscribeActual(SingleCallback<? super T> singleObserver) {
      // Each subscription gets its own observer, so no value is shared between subscribers.
      source.subscribe(new MaybeToSingleObserver<T>(singleObserver));
   }

   static final class MaybeToSingleObserver<T> implements Observer3<T>, DisposableResource {
      final SingleCallback<? super T> downstream;
      DisposableResource upstream;
      /**
       * Newest item seen; cleared once delivered or on error.
       */
      T value;

      MaybeToSingleObserver(SingleCallback<? super T> observer) {
         downstream = observer;
      }

      public final void dispose() {
         upstream.dispose();
         // Marked disposed after cancelling upstream, so isDisposed turns true.
         upstream = DisposableHelper.DISPOSED;
      }

      public final boolean isDisposed() {
         return upstream == DisposableHelper.DISPOSED;
      }

      public final void onComplete() {
         // Marked disposed before notifying, so the downstream sees a terminated subscription.
         upstream = DisposableHelper.DISPOSED;
         T obj = value;
         SingleCallback<? super T> observer = downstream;
         // For example, items 1, 2, 3 followed by completion give onSuccess(3), while completion
         // with no items gives onComplete.
         if (obj != null) {
            value = null;
            observer.onSuccess(obj);
         } else {
            observer.onComplete();
         }
      }

      public final void onError(Throwable th) {
         upstream = DisposableHelper.DISPOSED;
         value = null;
         downstream.onError(th);
      }

      public final void onNext(T obj) {
         // Each item overwrites the previous one, and nothing reaches downstream until a terminal
         // event.
         value = obj;
      }

      public final void onSubscribe(DisposableResource disposable) {
         // validate rejects a null or second subscription and keeps the first upstream. Downstream
         // receives this observer so it can dispose.
         if (DisposableHelper.validate(upstream, disposable)) {
            upstream = disposable;
            downstream.onSubscribe(this);
         }
      }
   }
}
