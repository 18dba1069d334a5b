/*
 * Listener that forwards each event to a wrapped sink, passing the fixed owner in place of the
 * event's source object and the map unchanged.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

final class ForwardingSink implements EventListener3 {
    final EventSource owner;
    private final EventListener3 sink;

    public ForwardingSink(EventSource eventSource, EventListener3 eventListener3) {
        // The owner must be non-null; the sink is not checked.
        Objects.requireNonNull(eventSource);
        this.owner = eventSource;
        this.sink = eventListener3;
    }

    final EventListener3 getSink() {
        return this.sink;
    }

    @Override
    public final void handleEvent(Object obj, Map map) {
        AdWebView2 adWebView = (AdWebView2) obj;
        this.sink.handleEvent(this.owner, map);
    }
}
