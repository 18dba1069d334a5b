/*
 * Forwards each event to a ResultHandler, casting the object to AdWebView2 and ignoring the params
 * map.
 */
package unnamed;

import java.util.Map;

final class EventListenerAdapter implements EventListener3 {
    private final ResultHandler target;

    EventListenerAdapter(ResultHandler output) {
        this.target = output;
    }

    @Override
    public final void onEvent(Object output, Map params) {
        target.handle((AdWebView2) output);
    }
}
