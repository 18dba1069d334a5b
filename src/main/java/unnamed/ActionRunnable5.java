package unnamed;

import com.dorbebex.updater.upsdk.api.AppResponseInfo;

/**
 * A Runnable that forwards one AppResponseInfo to the listener, so the callback can run on another
 * thread.
 */
public final class ActionRunnable5 implements Runnable {
    // Selects which callback run() notifies.
    public final int actionId;
    public final AppResponseInfo argument;
    public final CallListener listener;

    public ActionRunnable5(CallListener listener, AppResponseInfo argument, int actionId) {
        this.actionId = actionId;
        this.listener = listener;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only 0 selects the status callback. Every other value, including negatives, selects the
        // result callback.
        if (this.actionId != 0) {
            UpdateApiImpl.notifyResultCallback(this.listener, this.argument);
        } else {
            UpdateApiImpl.notifyStatusCallback(this.listener, this.argument);
        }
    }
}
