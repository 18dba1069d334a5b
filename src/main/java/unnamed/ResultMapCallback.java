/*
 * Turns a four-argument result event into a call to owner.handleResult with the map fixed at
 * construction. The event's success flag, code, message and detail are ignored, so the owner
 * receives the same map every time.
 */
package unnamed;

import java.util.Map;

final class ResultMapCallback implements ResultListener4 {
    private final Map map;
    private final ResultHandler owner;

    ResultMapCallback(ResultHandler resultHandler, Map map) {
        this.owner = resultHandler;
        this.map = map;
    }

    @Override
    public final void onEvent(boolean success, int code, String message, String detail) {
        this.owner.handleResult(this.map);
    }
}
