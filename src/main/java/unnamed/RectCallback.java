/*
 * On each view event, copies the left and top of the event's bounds into the host's ad request
 * position, passing false as the third argument.
 */
package unnamed;

import android.graphics.Rect;

final class RectCallback implements Callback9 {
    private final ActivityHost host;

    RectCallback(ActivityHost activityHost) {
        this.host = activityHost;
    }

    @Override
    public final void onViewEvent(ViewEvent2 viewEvent) {
        Rect qQRect = viewEvent.bounds;
        this.host.getAdRequestInfo().setPosition(qQRect.left, qQRect.top, false);
    }
}
