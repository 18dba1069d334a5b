/*
 * Forwards the left and top of each view event's rectangle to the host's ad request info as its
 * new position, passing false as the third argument.
 */
package unnamed;

import android.graphics.Rect;

final class WindowRectListener implements ViewEventListener {
    private final AdOverlayHost host;

    WindowRectListener(AdOverlayHost host) {
        this.host = host;
    }

    @Override // unnamed.ViewEventListener
    public final void onViewEvent(ViewEvent2 viewEvent2) {
        Rect rect = viewEvent2.rect;
        this.host.getAdRequestInfo().updatePosition(rect.left, rect.top, false);
    }
}
