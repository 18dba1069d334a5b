/*
 * Event listener that, while the signals object is still alive, runs its handler and can attach a
 * view, holding both only weakly so neither is kept alive. Whether the view is stored and attached
 * is controlled by the KEEP_VIEW_REFERENCE config flag.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;

final class ViewWeakListener implements EventListener3 {
    private final WeakReference signalsRef;
    private final WeakReference viewRef;

    ViewWeakListener(SignalsResult2 adServicesSignals, View view) {
        this.signalsRef = new WeakReference(adServicesSignals);
        if ((Boolean)ServiceRegistry.getThirdStore().getValue(ConfigKeys.KEEP_VIEW_REFERENCE)) {
            this.viewRef = new WeakReference(view);
        } else {
            // A weak reference to null is kept so viewRef is never null and get() simply returns
            // null.
            this.viewRef = new WeakReference(null);
        }

    }

    @Override
    public final void onEvent(Object source, Map params) {
        SignalsResult2 signals = (SignalsResult2)this.signalsRef.get();
        if (signals != null) {
            signals.getHandler().handle();
            // The flag is read again at event time; if it was off at construction but is on now,
            // setView receives null.
            if ((Boolean)ServiceRegistry.getThirdStore().getValue(ConfigKeys.KEEP_VIEW_REFERENCE)) {
                signals.setView((View)this.viewRef.get());
            }
        }

    }
}
