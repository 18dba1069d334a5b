/*
 * Forwards any event to the receiver's handleEvent and ignores the map. The source is cast to
 * AdWebView2, so an event from another type throws ClassCastException.
 */
package unnamed;

import java.util.Map;

final class EventCallbackAdapter implements EventListener3 {
    private final EventReceiver listener;

    EventCallbackAdapter(EventReceiver listener) {
        this.listener = listener;
    }

    @Override
    public final void onEvent(Object o, Map map) {
        AdWebView2 adWebView2 = (AdWebView2) o;
        listener.handleEvent();
    }
}
