/*
 * Exposes an event's id, name and a map of custom data.
 */
package unnamed;

import java.util.Map;

public interface AnalyticsEvent {
    String getEventId();

    String getEventName();

    Map<String, ?> getCustomData();
}
