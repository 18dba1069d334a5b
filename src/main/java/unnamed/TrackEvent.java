package unnamed;

import java.util.Map;

/**
 * One tracking event of the network kit and the message center: its id, its name and its data.
 */
public class TrackEvent implements AnalyticsEvent {
    private final String eventId;
    private final String eventName;
    private final Map<String, ?> customData;

    public TrackEvent(String eventId, String eventName, Map<String, ?> customData) {
        this.eventId = eventId;
        this.eventName = eventName;
        this.customData = customData;
    }

    /** An event whose name is its id (the H5 container's tracking, TrackingHelper). */
    public TrackEvent(String eventId, Map<String, ?> customData) {
        this(eventId, eventId, customData);
    }

    @Override
    public String getEventId() {
        return eventId;
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    @Override
    public Map<String, ?> getCustomData() {
        return customData;
    }
}
