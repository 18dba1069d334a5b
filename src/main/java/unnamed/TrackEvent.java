package unnamed;

import java.util.Map;

/**
 * One analytics event: its id, an optional name and the data reported with it.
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

    public TrackEvent(String eventId, Map<String, ?> customData) {
        this(eventId, "", customData);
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
