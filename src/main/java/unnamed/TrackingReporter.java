/*
 * Reporter contract with the JSON keys and file name used for tracking data.
 */
package unnamed;

public interface TrackingReporter {
    String CUSTOM_DATA_KEY = "custom_data";
    String EVENT_ID_KEY = "event_id";
    String EVENT_NAME_KEY = "event_name";
    String FILENAME = "tracking_data.json";

    void report();
}
