package com.hihonor.mcs.intelligence.visionkit.data;

/**
 * State of one running vision session; cancel() runs the session's cancel action once.
 */
public class SessionContext {
    private final Runnable cancelAction;
    private volatile boolean canceled;

    public SessionContext(Runnable cancelAction) {
        this.cancelAction = cancelAction;
    }

    public void cancel() {
        synchronized (this) {
            if (canceled) {
                return;
            }
            canceled = true;
        }
        if (cancelAction != null) {
            cancelAction.run();
        }
    }

    public boolean isCanceled() {
        return canceled;
    }
}
