/*
 * Forwards a view's attach-to-window event, together with the AdViewBridge given at construction,
 * to a DnsTaskHandler. Detach events are ignored.
 */
package unnamed;

import android.view.View;

import java.util.Objects;

final class ViewAttachListener implements View.OnAttachStateChangeListener {
    final DnsTaskHandler host;
    final AdViewBridge listener;

    ViewAttachListener(DnsTaskHandler parent, AdViewBridge adViewBridge) {
        this.listener = adViewBridge;
        // Only the host is checked for null; the bridge is passed on as given.
        this.host = Objects.requireNonNull(parent);
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View v) {
        this.host.onViewAttached(v, this.listener);
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View v) {
    }

}
