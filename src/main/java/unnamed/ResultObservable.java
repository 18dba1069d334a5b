package unnamed;

import io.reactivex.annotations.Experimental;

/**
 * Subscribes to the source and delivers its outcome to the observer wrapped in a
 * {@link Notification2}.
 */
@Experimental
public final class ResultObservable<T> extends eo4<Notification2<T>> {
  final q90 source;

  public ResultObservable(q90 source) {
    this.source = source;
  }

  @Override
  protected final void subscribeActual(kp4<? super Notification2<T>> observer) {
    // Each subscription gets its own wrapper; the source is not subscribed until then.
    MaterializeObserver<T> parent = new MaterializeObserver<T>(observer);
    source.subscribe(parent);
  }
}
