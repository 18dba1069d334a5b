package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Used to describe events
 */
public interface AnalyticsEvent2 {

    /**
     * @return The identifier of this event
     */
    String getEventId();

    /**
     * @return The name of this event
     */
    String getEventName();

    /**
     * @return The custom data of this event
     */
    Map<String, Object> getCustomData();

    /**
     * @return the tracker classes for this event; null by default
     */
    default List<Class<? extends AnalyticsTracker>> getChannelClasses() {
        // Callers must handle null here, not only an empty list.
        return null;
    }
}
