/*
 * Holds a view weakly and passes its live ViewTreeObserver to subclass hooks on attach and detach.
 * Each call looks the observer up again and skips the hook when the view has been collected or its
 * observer is no longer alive.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

abstract class ViewObserverBinder {
    /**
     * Weak, so this binder does not keep the view alive; get returns null once the view is
     * collected.
     */
    private final WeakReference viewRef;

    public ViewObserverBinder(View view) {
        viewRef = new WeakReference(view);
    }

    public final void attach() {
        ViewTreeObserver observer = null;
        View targetView = (View) viewRef.get();
        if (targetView != null) {
            ViewTreeObserver tempObserver = targetView.getViewTreeObserver();
            // A ViewTreeObserver that is no longer alive throws IllegalStateException when used,
            // so it is filtered out before onAttach.
            if (tempObserver != null && tempObserver.isAlive()) {
                observer = tempObserver;
            }
        }

        if (observer != null) {
            onAttach(observer);
        }
    }

    protected abstract void onAttach(ViewTreeObserver viewTreeObserver);

    public final void detach() {
        ViewTreeObserver observer = null;
        View targetView = (View) viewRef.get();
        if (targetView != null) {
            ViewTreeObserver tempObserver = targetView.getViewTreeObserver();
            if (tempObserver != null && tempObserver.isAlive()) {
                observer = tempObserver;
            }
        }

        if (observer != null) {
            onDetach(observer);
        }
    }

    protected abstract void onDetach(ViewTreeObserver viewTreeObserver);
}
