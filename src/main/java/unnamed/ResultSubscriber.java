/*
 * onNext only keeps the latest value; onError clears the value, records the error and counts down.
 */
package unnamed;

public final class ResultSubscriber<T> extends BaseResultSubscriber<T> {
    @Override
    public void onError(Throwable error) {
        this.value = null;
        this.error = error;
        countDown();
    }

    @Override
    public void onNext(T value) {
        this.value = value;
    }
}
