/*
 * Forwards view ready, shown and hidden events to a replaceable listener and drops them while none
 * is set. Every method locks this object, so setDelegate waits for any forwarded call to finish.
 */
package unnamed;

import android.view.View;

/**
 * implementation of {@link ViewLifecycleListener} that delegates calls to another {@link ViewLifecycleListener}
 */
public final class DelegatingViewListener implements ViewLifecycleListener {

    private ViewLifecycleListener delegate;

    @Override
    public synchronized void onViewReady(View v) {
        if (delegate != null) {
            delegate.onViewReady(v);
        }
    }

    @Override
    public synchronized void onViewShown() {
        if (delegate != null) {
            delegate.onViewShown();
        }
    }

    @Override
    public synchronized void onViewHidden() {
        if (delegate != null) {
            delegate.onViewHidden();
        }
    }

    public synchronized void setDelegate(ViewLifecycleListener delegate) {
        this.delegate = delegate;
    }

}
