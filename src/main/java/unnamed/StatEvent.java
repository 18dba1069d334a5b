package unnamed;

import java.util.Map;

/**
 * One analytics event of StatReporter: its key (the day it covers), event id and custom data.
 */
public final class StatEvent {
    private final String key;
    private final String eventId;
    private final Map<String, String> customData;

    public StatEvent(String key, String eventId, Map<String, String> customData) {
        this.key = key;
        this.eventId = eventId;
        this.customData = customData;
    }

    public String getEventId() {
        return eventId;
    }

    public Map<String, String> getCustomData() {
        return customData;
    }
}
