/*
 * Forwards an app event, given as a map of fields, to the stored sink by passing its "name" and
 * "info" strings to onEvent. An event without a name is dropped with a warning.
 */
package unnamed;

import java.util.Map;

public final class AppEventListener2 implements EventListener3 {
    private final EventListener5 sink;

    public AppEventListener2(EventListener5 listener) {
        this.sink = listener;
    }

    @Override
    public final void handle(Object obj, Map fields) {
        String eventName = (String) fields.get("name");
        if (eventName == null) {
            int level = AdLog.DEFAULT_VALUE;
            Log2.warn("App event with no name parameter.");
            return;
        }
        // The "info" entry is not checked, so the sink receives whatever get returns for it,
        // including null when it is absent.
        String eventInfo = (String) fields.get("info");
        this.sink.onEvent(eventName, eventInfo);
    }
}
