package unnamed;

import io.reactivex.annotations.NonNull;

/**
 * A {@link FlowableSubscriber} with an extra {@link #tryOnNext(Object)} method that reports
 * whether a value was accepted.
 *
 * @param <T> the value type
 */
public interface ConditionalSubscriber<T> extends FlowableSubscriber<T> {

	@Override
	void onSubscribe(@NonNull Subscription s);

	/**
	 * Unlike tryOnNext, this takes Object rather than T.
	 */
	@Override
	void onNext(Object t);

    /**
     * Try consuming the value and return true if successful.
     * @param t the value
     * @return true if successful
     */
	boolean tryOnNext(T t);

	@Override
	void onError(Throwable t);

	@Override
	void onComplete();

}
