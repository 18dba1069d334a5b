/*
 * Sets the ActivityHost's enabled state to the negation of the map's "disabled" string; a missing
 * entry parses as false, so the host is enabled.
 */
package unnamed;

import java.util.Map;

final class DisabledAttributeHandler implements AdEventListener2 {
    @Override
    public final void handle(Object obj, Map map) {
        ((ActivityHost) obj).setEnabledState(!Boolean.parseBoolean((String) map.get("disabled")));
    }

    public DisabledAttributeHandler() {}
}
