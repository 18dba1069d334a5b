/*
 * Holds one tracking event's id, name and parameters together with the tracker that reports it.
 * doWork passes all three to trackEvent when the task is run.
 */
package quaviZa;

import java.util.LinkedHashMap;

public class EventTask {

    public final int eventId;
    public final String eventName;
    /**
     * The caller's map is stored as given, so later changes to it show up when doWork runs.
     */
    public final LinkedHashMap<String, String> params;
    public final TrackerSdkApi tracker;

    public EventTask(
            int eventId,
            String eventName,
            LinkedHashMap<String, String> params,
            TrackerSdkApi trackerSdkApi
    ) {
        this.eventId = eventId;
        this.eventName = eventName;
        this.params = params;
        tracker = trackerSdkApi;
    }

    public void doWork() {
        tracker.trackEvent(eventId, eventName, params);
    }
}
