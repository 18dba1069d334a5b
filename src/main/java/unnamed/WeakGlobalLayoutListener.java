/*
 * Forwards global layout callbacks to a listener held only weakly, so registering on the view tree
 * does not keep that listener alive. onAttach and onDetach add and remove this wrapper on the
 * ViewTreeObserver they get; a layout arriving after the listener is collected makes the wrapper
 * call detach() to remove itself.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * A weakreferenced OnGlobalLayoutListener wrapper class
 */
final class WeakGlobalLayoutListener extends ViewObserverBinder
    implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The caller must keep its own strong reference to the listener, or forwarding stops once it
     * is garbage collected.
     */
    private final WeakReference<ViewTreeObserver.OnGlobalLayoutListener> listenerRef;

    public WeakGlobalLayoutListener(
        View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        super(view);
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    protected final void onAttach(ViewTreeObserver viewTreeObserver) {
        viewTreeObserver.addOnGlobalLayoutListener(this);
    }

    @Override
    protected final void onDetach(ViewTreeObserver viewTreeObserver) {
        viewTreeObserver.removeOnGlobalLayoutListener(this);
    }

    @Override
    public final void onGlobalLayout() {
        ViewTreeObserver.OnGlobalLayoutListener listener = listenerRef.get();
        if (listener != null) {
            listener.onGlobalLayout();
        } else {
            // detach
            detach();
        }
    }
}
