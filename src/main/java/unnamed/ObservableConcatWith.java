/*
 * Waits to subscribe to source until other first emits an item or completes, then relays
 * everything source emits to the downstream observer. Items from other are discarded. Both
 * subscriptions share one SequentialDisposable that is handed downstream at once, so disposing it
 * cancels whichever subscription is current.
 */
package unnamed;

import io.reactivex.internal.disposables.SequentialDisposable;

public final class ObservableConcatWith<T, U> extends ClickObservable<T> {
  final ObservableSource<? extends T> source;
  final ObservableSource<U> other;

  public ObservableConcatWith(ObservableSource<? extends T> source, ObservableSource<U> other) {
    this.source = source;
    this.other = other;
  }

  @Override
  public void subscribeActual(Observer3<? super T> observer) {
    SequentialDisposable sd = new SequentialDisposable();
    observer.onSubscribe(sd);

    OtherObserver os = new OtherObserver(sd, observer);
    other.subscribe(os);
  }

  final class OtherObserver implements Observer3<U> {

    final SequentialDisposable serial;

    final Observer3<? super T> downstream;

    boolean done;

    OtherObserver(SequentialDisposable serial, Observer3<? super T> downstream) {
      this.serial = serial;
      this.downstream = downstream;
    }

    @Override
    public void onSubscribe(DisposableResource d) {
      serial.update(d);
    }

    @Override
    public void onNext(U value) {
      onComplete();
    }

    @Override
    public void onError(Throwable e) {
      // Once the switch to source has happened, a later error from other goes to ErrorReporter
      // rather than downstream.
      if (done) {
        ErrorReporter.onError(e);
        return;
      }
      done = true;
      downstream.onError(e);
    }

    @Override
    public void onComplete() {
      // done makes source subscribe only once, even if other emits several items or completes
      // after emitting.
      if (done) {
        return;
      }
      done = true;
      source.subscribe(new SourceObserver());
    }

    final class SourceObserver implements Observer3<T> {

      @Override
      public void onSubscribe(DisposableResource d) {
        // Swaps source's disposable in for other's, so downstream disposal now reaches source.
        serial.update(d);
      }

      @Override
      public void onNext(T value) {
        downstream.onNext(value);
      }

      @Override
      public void onError(Throwable e) {
        downstream.onError(e);
      }

      @Override
      public void onComplete() {
        downstream.onComplete();
      }
    }
  }
}
