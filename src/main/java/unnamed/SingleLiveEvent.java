/*
 * LiveData whose values are delivered at most once: setValue raises a pending flag, observe wraps
 * each observer in a DelegatingObserver tied to this event, and a delivery through invokeObserver
 * reaches the observer only if it can atomically clear that flag.
 */
package unnamed;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 事件订阅
 */
@NBSInstrumented
public class SingleLiveEvent<T> extends MutableLiveData<T> {
    private final AtomicBoolean pending = new AtomicBoolean(false);

    public static void invokeObserver(SingleLiveEvent tSingleLiveEvent, Observer observer, Object t) {
        tSingleLiveEvent.notifyObserver(observer, t);
    }

    private void notifyObserver(Observer observer, Object t) {
        // With two observers after one setValue, the first clears the flag and receives the value;
        // the second finds it false and is skipped.
        if (pending.compareAndSet(true, false)) {
            observer.onChanged(t);
        }
    }

    @MainThread
    public void call() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // call() posts null as a signal-only event, bracketed by the NBS instrumentation hooks.
        setValue(null);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        Observer observerProxy = new DelegatingObserver(1, this, observer);
        super.observe(owner, observerProxy);
    }

    @Override
    @MainThread
    public void setValue(@Nullable T value) {
        // The flag is raised before super.setValue so observers dispatched from that call already
        // see it as pending.
        pending.set(true);
        super.setValue(value);
    }
}
