/*
 * Wraps a Completable source so that a Consumer3 handler runs before each terminal signal reaches
 * the downstream observer. subscribeActual subscribes the source with an inner observer, which
 * passes onSubscribe through unchanged.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;

public final class CompletableDoOnError extends Completable {

	final CompletableSource	source;
	final Consumer3<? super Throwable>	errorHandler;

	public CompletableDoOnError(CompletableSource source, Consumer3<? super Throwable> onError) {
		this.source = source;
		this.errorHandler = onError;
	}

	@Override
	protected final void subscribeActual(final CompletionObserver s) {
		source.subscribe(new DoOnErrorObserver(s));
	}

	final class DoOnErrorObserver implements CompletionObserver {

		private final CompletionObserver downstream;

		DoOnErrorObserver(CompletionObserver observer) {
			this.downstream = observer;
		}

		@Override
		public void onComplete() {
			CompletionObserver s = this.downstream;
			try {
				// The handler also runs on completion, receiving null in place of a throwable. If
				// it throws a non-fatal exception, downstream gets onError instead of onComplete;
				// throwIfFatal rethrows fatal ones.
				errorHandler.accept(null);
			} catch (Throwable e) {
				Exceptions.throwIfFatal(e);
				s.onError(e);
				return;
			}

			s.onComplete();
		}

		@Override
		public void onError(Throwable e) {
			Throwable ex;
			try {
				errorHandler.accept(e);
				ex = e;
			} catch (Throwable ex2) {
				Exceptions.throwIfFatal(ex2);
				// A failing handler does not hide the source error: both are combined, so an
				// IOException from the source plus an IllegalStateException from the handler
				// arrive as one CompositeException.
				ex = new CompositeException(e, ex2);
			}
			downstream.onError(ex);
		}

		@Override
		public void onSubscribe(DisposableResource d) {
			downstream.onSubscribe(d);
		}

	}
}
