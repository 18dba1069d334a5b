/*
 * Holds an analytics event's id, its name, optional custom data and the tracker classes it
 * targets. The shorter constructors chain down to the three-argument one and fill in defaults.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class EventConfig implements AnalyticsEvent2 {

    private final String eventId;
    private final String eventName;
    private final Map<String, Object> customData;
    private List<Class<? extends AnalyticsTracker>> channelClasses;

    /**
     * The id doubles as the name, so new EventConfig("x") reports "x" from both getEventId and
     * getEventName.
     */
    public EventConfig(String eventId) {
        this(eventId, eventId);
    }

    /**
     * Custom data stays null here, so getCustomData returns null rather than an empty map.
     */
    public EventConfig(String eventId, String eventName) {
        this(eventId, eventName, null);
    }

    public EventConfig(String eventId, String eventName, Map<String, Object> customData) {
        this.eventId = eventId;
        this.eventName = eventName;
        this.customData = customData;
    }

    @Override
    public List<Class<? extends AnalyticsTracker>> getChannelClasses() {
        // Null until setEventChannels has been called.
        return channelClasses;
    }

    @Override
    public Map<String, Object> getCustomData() {
        return customData;
    }

    @Override
    public String getEventId() {
        return eventId;
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    @SafeVarargs
    public final void setEventChannels(Class<? extends AnalyticsTracker>... channels) {
        // Arrays.asList gives a fixed-size list backed by the varargs array; a call with no
        // arguments yields an empty list, not null.
        this.channelClasses = Arrays.asList(channels);
    }
}
