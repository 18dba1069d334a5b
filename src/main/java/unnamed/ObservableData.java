package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.Deque;
import java.util.concurrent.ConcurrentLinkedDeque;

/**
 * Keeps the listeners of a loader as weak references, so a registered screen can still be
 * collected, and the main-thread handler that results are posted to.
 */
public abstract class ObservableData<V> {
    protected final Handler mUiHandler = new Handler(Looper.getMainLooper());

    protected final Deque<WeakReference<LoadListenerRef>> mWeakReferenceDeque = new ConcurrentLinkedDeque<>();

    public void register(LoadListenerRef listener) {
        if (listener == null) {
            return;
        }
        for (WeakReference<LoadListenerRef> reference : mWeakReferenceDeque) {
            if (reference.get() == listener) {
                return;
            }
        }
        mWeakReferenceDeque.add(new WeakReference<>(listener));
    }

    public void unRegister(LoadListenerRef listener) {
        mWeakReferenceDeque.removeIf(reference -> reference.get() == null || reference.get() == listener);
    }
}
