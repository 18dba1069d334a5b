/*
 * Keeps one callback per activity, registered on its host fragment under "TaskOnStopCallback". It
 * holds weak references to task callbacks and cancels them all when the activity stops. Listeners
 * added after a stop wait for the next stop.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.MainThread;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

@NBSInstrumented
final class OnStopTaskCallback extends LifecycleFragment2 {
    private final ArrayList pendingListeners = new ArrayList();

    private OnStopTaskCallback(CallbackHostFragment fragment) {
        super(fragment);
        fragment.addCallback("TaskOnStopCallback", this);
    }

    public static OnStopTaskCallback attachTo(Activity activity2) {
        CallbackHostFragment fragment = LifecycleFragment2.getFragment(activity2);
        OnStopTaskCallback callback;
        // Locking the fragment makes lookup and creation one step, so two callers for one activity
        // cannot both create and register a callback.
        synchronized (fragment) {
            callback = fragment.getCallbackOrNull("TaskOnStopCallback", OnStopTaskCallback.class);
            if (callback == null) {
                callback = new OnStopTaskCallback(fragment);
            }
        }
        return callback;
    }

    @Override
    @MainThread
    public void onStop() {
        synchronized (this.pendingListeners) {
            Iterator it = this.pendingListeners.iterator();
            while (it.hasNext()) {
                // Listeners already garbage-collected give null and are skipped; clearing
                // afterwards cancels each added listener at most once.
                TaskCallback taskCallback = (TaskCallback) ((WeakReference) it.next()).get();
                if (taskCallback != null) {
                    taskCallback.onCancel();
                }
            }
            this.pendingListeners.clear();
        }
    }

    public final void addListener(TaskCallback listener) {
        synchronized (this.pendingListeners) {
            this.pendingListeners.add(new WeakReference(listener));
        }
    }
}
