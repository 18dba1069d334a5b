/*
 * Forwards every ad event to the handler with the host stored at construction; the event object
 * and map are ignored.
 */
package unnamed;

import java.util.Map;

final class ActionConsumer2 implements AdEventListener2 {
    private final ActionHandler sink;
    private final ActivityHost event;

    ActionConsumer2(ActionHandler actionHandler, ActivityHost activityHost) {
        this.sink = actionHandler;
        this.event = activityHost;
    }

    @Override
    public final void onEvent(Object obj, Map map) {
        this.sink.handle(this.event);
    }
}
