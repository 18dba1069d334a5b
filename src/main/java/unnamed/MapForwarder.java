/*
 * Adapts an EventListener3 callback to a MapListener by passing on only the event map. The cast
 * fails with ClassCastException if the source is not an AdWebView2.
 */
package unnamed;

import java.util.Map;

final class MapForwarder implements EventListener3 {
    private final MapListener listener;

    MapForwarder(MapListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onEvent(Object obj, Map map) {
        AdWebView2 adWebView2 = (AdWebView2) obj;
        this.listener.accept(map);
    }
}
