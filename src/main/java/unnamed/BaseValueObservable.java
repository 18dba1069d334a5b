package unnamed;

public abstract class BaseValueObservable<T> extends ClickObservable<T> {

	@Override
	protected final void subscribeActual(Observer3<? super T> observer) {
		// Upstream is subscribed before the initial value is read. A change made in between is
		// then either delivered upstream or already part of that value.
		subscribeUpstream(observer);
		observer.onNext(initialValue());
	}

	/**
	 * Returns an Observable that skips the initial value and only emits the upstream values.
	 */
	public final ClickObservable<T> skipInitialValue() {
		// Same upstream as this observable, but observers get only later changes and no initial
		// value.
		return new SkipInitialValueObservable();
	}

	/**
	 * Applies {@code observer} to this Observable in order to receive change notifications.
	 */
	protected abstract void subscribeUpstream(Observer3<? super T> observer);

	/**
	 * Returns the value which is emitted to every new observer after subscribing upstream.
	 */
	protected abstract T initialValue();

	private final class SkipInitialValueObservable extends ClickObservable<T> {
		SkipInitialValueObservable() {
		}

		@Override
		protected final void subscribeActual(Observer3<? super T> observer) {
			subscribeUpstream(observer);
		}
	}
}
