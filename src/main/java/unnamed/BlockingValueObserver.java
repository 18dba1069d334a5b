/*
 * Keeps the latest onNext value; onError drops that value, records the throwable, then calls
 * countDown.
 */
package unnamed;

public final class BlockingValueObserver<T> extends BlockingGetObserver<T> {
    @Override
    public void onError(Throwable th) {
        this.value = null;
        this.error = th;
        countDown();
    }

    @Override
    public void onNext(T t) {
        this.value = t;
    }
}
