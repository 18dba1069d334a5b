/*
 * Wraps an IPC action request so that its typed result can be awaited and read directly.
 * onComplete boxes each result in a holder with status 0, and get() unwraps that holder after
 * await().
 */
package unnamed;

public final class AwaitableRequest<T extends ActionParams> extends Task5<ValueHolder2<T>, T> {
    public AwaitableRequest(AidlConnection ipcManager, String packageName, ActionParams action, Class targetType) {
        super(ipcManager, packageName, action, targetType);
    }

    @Override
    public ValueHolder2<T> onComplete(T result) {
        ValueHolder2<T> callback = new ValueHolder2<>(result);
        // This is the only place a status is set, so every completed result carries status 0.
        Status status = new Status(0);
        callback.setStatus(status);
        return callback;
    }

    public T get() {
        // get() depends on onComplete having built this holder, so it returns the same object
        // onComplete received.
        ValueHolder2<T> result = await();
        return result.getValue();
    }

    public static <R extends ActionParams> AwaitableRequest<R> build(AidlConnection ipcManager, String packageName, ActionParams action, Class<R> targetType) {
        return new AwaitableRequest<>(ipcManager, packageName, action, targetType);
    }
}
